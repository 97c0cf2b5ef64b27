/*
 * Builds the picker from the SERVER_MODEL argument and VpnManager.servers. The header shows the
 * current server's image and name, and the adapter renders one row per shipped server and calls
 * pick on a tap. pick hands the choice back through the previous back-stack entry's saved state.
 */
package net.dravolix.vpn.hotspotproxy.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import binding.ServersFragmentBinding
import com.bumptech.glide.Glide
import com.github.shadowsocks.database.ServerEntity
import core.VpnManager
import net.dravolix.vpn.hotspotproxy.R
import utils.applyInsets

// The server list: the current server on top, the shipped servers below; a pick goes back to the
// connect screen as SERVER_RESULT.
class UltraServersFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val b = ServersFragmentBinding.inflate(inflater, container, false)
        activity?.let { applyInsets(it, b.statusView) }
        // The cast fails if the argument is missing or is not a ServerEntity, so every caller must
        // pass one.
        val current = requireArguments().getSerializable("SERVER_MODEL") as ServerEntity
        Glide.with(b.serverIcon).load(current.imageUrl).into(b.serverIcon)
        b.serverName.text = current.name
        b.backButton.setOnClickListener { findNavController().navigateUp() }
        b.serversList.layoutManager = LinearLayoutManager(requireContext())
        // The list is read once here, so later changes to VpnManager.servers only show once the
        // view is rebuilt.
        b.serversList.adapter = ServerAdapter(VpnManager.servers, ::pick)
        return b.root
    }

    private fun pick(server: ServerEntity) {
        // Written before navigateUp, so the entry below already holds the result when it returns.
        // With no previous entry, the result is dropped and only the navigation happens.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("SERVER_RESULT", server)
        findNavController().navigateUp()
    }

    private class ServerAdapter(
        private val servers: List<ServerEntity>,
        private val onPick: (ServerEntity) -> Unit,
    ) : RecyclerView.Adapter<ServerAdapter.Row>() {

        class Row(view: View) : RecyclerView.ViewHolder(view) {
            val image: ImageView = view.findViewById(R.id.row_image)
            val name: TextView = view.findViewById(R.id.row_name)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Row(LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false))

        override fun onBindViewHolder(row: Row, position: Int) {
            val server = servers[position]
            Glide.with(row.image).load(server.imageUrl).into(row.image)
            row.name.text = server.name
            // Each bind replaces the listener, so a recycled row always picks the server at its
            // current position.
            row.itemView.setOnClickListener { onPick(server) }
        }

        override fun getItemCount() = servers.size
    }
}
