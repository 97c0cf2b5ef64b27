/*
 * Creates, reads, updates and deletes stored profiles through the database's profile DAO.
 * Additions and deletions are reported to one shared listener. Clearing always runs profile
 * cleanup, and a single delete may run it. On a read, a database that cannot be opened becomes an
 * undeclared IOException, while other SQL errors are logged and give null. ExpandedProfile pairs a
 * profile with the profile named as its UDP fallback.
 */
package profile;

import android.database.sqlite.SQLiteCantOpenDatabaseException;

import com.github.shadowsocks.database.PrivateDatabase;
import com.github.shadowsocks.database.Profile;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.List;

import core.Core;

import kotlin.collections.CollectionsKt;

import cleanup.ProfileCleanup;

import logging.Logger;

import settings.Settings;

public final class ProfileManager {
    /**
     * Static, so it is shared through the singleton and replaced by each setListener call. When it
     * is null, no notifications are sent.
     */
    private static Listener listener;
    public static final ProfileManager instance = new ProfileManager();

    private ProfileManager() {
    }

    /**
     * Acts as a default-argument call. When bit 1 of mask is set, the given profile is ignored and
     * a fresh Profile is added, so a mask of 1 adds a new default profile.
     */
    public static Profile addProfile$default(ProfileManager profileManager, Profile profile, int mask, Object marker) {
        return profileManager.addProfile((mask & 1) != 0 ? new Profile() : profile);
    }

    /**
     * Cleanup runs whatever the count is, and before onAllDeleted. The value returned is the
     * number of rows the DAO reports as deleted.
     */
    public final int clearProfiles() {
        int count = PrivateDatabase.Companion.getProfileDao().deleteAll();
        ProfileCleanup.INSTANCE.clean();
        Listener currentListener = instance.getListener();
        if (currentListener != null) {
            currentListener.onAllDeleted();
        }
        return count;
    }

    public final Profile addProfile(Profile profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // The id is reset to 0 so the DAO treats the profile as new; the id that create returns is
        // written back afterwards. A null nextOrder starts the profile at order 0.
        profile.setId(0L);
        Long nextOrder = PrivateDatabase.Companion.getProfileDao().nextOrder();
        profile.setOrder(nextOrder != null ? nextOrder.longValue() : 0L);
        profile.setId(PrivateDatabase.Companion.getProfileDao().create(profile));
        Listener currentListener = listener;
        if (currentListener != null) {
            currentListener.onProfileAdded(profile);
        }
        return profile;
    }

    public final void deleteProfile(long id) {
        // Exactly one row must be deleted. For an unknown id this throws IllegalStateException,
        // and the listener is not called.
        if (PrivateDatabase.Companion.getProfileDao().delete(id) != 1) {
            throw new IllegalStateException("Check failed.");
        }
        Listener currentListener = listener;
        if (currentListener != null) {
            currentListener.onProfileDeleted(id);
        }
        // Cleanup runs only when the deleted id is among the active profile ids and the cleanup
        // setting is enabled.
        if (Core.INSTANCE.getActiveProfileIds().contains(id) && Settings.INSTANCE.isCleanupEnabled()) {
            ProfileCleanup.INSTANCE.clean();
        }
    }

    /**
     * The fallback is loaded only when an id is set, and it can still be null if getProfile finds
     * nothing.
     */
    public final ExpandedProfile expandProfile(Profile profile) {
        Profile udpFallback;
        Intrinsics.checkNotNullParameter(profile, "profile");
        Number udpFallbackId = profile.getUdpFallback();
        if (udpFallbackId == null) {
            udpFallback = null;
        } else {
            udpFallback = instance.getProfile(udpFallbackId.longValue());
        }
        return new ExpandedProfile(profile, udpFallback);
    }

    public final List<Profile> getProfiles() {
        List<Profile> profiles;
        try {
            profiles = PrivateDatabase.Companion.getProfileDao().list();
        } catch (SQLiteCantOpenDatabaseException e) {
            // The specific open failure is caught first and wrapped in IOException. sneakyThrow
            // then lets that checked exception escape this undeclaring method.
            throw sneakyThrow(new IOException(e));
        } catch (Exception e) {
            // SQLException is checked but not declared by the DAO, so it is matched here
            if (!(e instanceof SQLException)) {
                throw e;
            }
            Logger.INSTANCE.log((SQLException) e);
            // After an SQLException is logged the result is null, so callers must handle null as
            // well as an empty list.
            profiles = null;
        }
        return profiles;
    }

    public final Listener getListener() {
        return listener;
    }

    public final void setListener(Listener listener) {
        ProfileManager.listener = listener;
    }

    public final Profile getProfile(long id) {
        Profile profile;
        try {
            profile = PrivateDatabase.Companion.getProfileDao().get(id);
        } catch (SQLiteCantOpenDatabaseException e) {
            throw sneakyThrow(new IOException(e));
        } catch (Exception e) {
            // SQLException is checked but not declared by the DAO, so it is matched here
            if (!(e instanceof SQLException)) {
                throw e;
            }
            Logger.INSTANCE.log((SQLException) e);
            profile = null;
        }
        return profile;
    }

    public final void updateProfile(Profile profile) {
        Intrinsics.checkNotNullParameter(profile, "profile");
        // update must touch exactly one row, or IllegalStateException is thrown.
        if (PrivateDatabase.Companion.getProfileDao().update(profile) != 1) {
            throw new IllegalStateException("Check failed.");
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // At the call site T is inferred as an unchecked type, so the cast is unchecked, and the
        // original throwable is thrown as it is. The RuntimeException return type only lets
        // callers write throw sneakyThrow(...).
        throw (T) throwable;
    }

    public interface Listener {
        void onAllDeleted();

        void onDataChanged();

        void onProfileAdded(Profile profile);

        void onProfileDeleted(long id);
    }

    /**
     * A Serializable pair made of a non-null main profile and an optional UDP fallback.
     */
    public static final class ExpandedProfile implements Serializable {
        private final Profile main;
        private final Profile udpFallback;

        static {
            new Companion(null);
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }
        }

        public ExpandedProfile(Profile main, Profile udpFallback) {
            Intrinsics.checkNotNullParameter(main, "main");
            this.main = main;
            this.udpFallback = udpFallback;
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ExpandedProfile)) {
                return false;
            }
            ExpandedProfile expandedProfile = (ExpandedProfile) obj;
            if (!Intrinsics.areEqual(this.main, expandedProfile.main)) {
                return false;
            }
            return Intrinsics.areEqual(this.udpFallback, expandedProfile.udpFallback);
        }

        public final Profile getMain() {
            return this.main;
        }

        public final Profile getMainProfile() {
            return this.main;
        }

        public final Profile getUdpFallback() {
            return this.udpFallback;
        }

        /**
         * Returns 31 times the main hash plus the fallback hash, with 0 for a missing fallback,
         * which matches equals comparing both parts.
         */
        public int hashCode() {
            int hashCode = this.main.hashCode() * 31;
            Profile fallback = this.udpFallback;
            return hashCode + (fallback == null ? 0 : fallback.hashCode());
        }

        public String toString() {
            return "ExpandedProfile(main=" + this.main + ", udpFallback=" + this.udpFallback + ")";
        }

        public final List<Profile> toList() {
            return CollectionsKt.listOf(new Profile[]{this.main, this.udpFallback});
        }
    }
}
