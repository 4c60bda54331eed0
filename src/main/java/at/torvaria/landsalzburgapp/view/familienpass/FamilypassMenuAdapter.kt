/*
 * Flattens a list of MenuItem entries into one RecyclerView list, where an expanded item is
 * followed directly by its sub items. Entries with an icon use the large row layout and the rest
 * use the small one. setItems stores the top-level list and rebuilds the flat list. Tapping a main
 * row that has sub items flips its isExpanded flag and rebuilds again, so expansion state lives on
 * the MenuItem objects themselves. Rows without sub items run the item's action when tapped.
 */
package at.torvaria.landsalzburgapp.view.familienpass

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import at.torvaria.landsalzburgapp.databinding.ItemMenuBinding
import at.torvaria.landsalzburgapp.databinding.ItemMenuSmallBinding

class FamilypassMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    
    companion object {
        private const val VIEW_TYPE_MAIN = 0
        private const val VIEW_TYPE_SUB = 1
    }
    
    /**
     * The top-level list from the last setItems call; every rebuild reads it again.
     */
    private var menuItems: List<MenuItem> = emptyList()
    private val items = mutableListOf<Any>() // Top-level items followed by the sub items of expanded ones
    
    fun setItems(newMenuItems: List<MenuItem>) {
        menuItems = newMenuItems
        refreshDisplayItems()
    }
    
    /**
     * Rebuilds the flat list from scratch. For example, A (expanded, with sub items A1 and A2)
     * followed by B gives A, A1, A2, B; with A collapsed it gives just A, B.
     */
    private fun refreshDisplayItems() {
        items.clear()
        
        menuItems.forEach { menuItem ->
            items.add(menuItem)
            
            // Sub items are left out when the parent is collapsed or hasSubItems is false, even if
            // subItems holds entries.
            if (menuItem.isExpanded && menuItem.hasSubItems) {
                menuItem.subItems?.forEach { subItem ->
                    items.add(subItem)
                }
            }
        }
        
        // The whole list is redrawn because rows may be inserted or removed at any position.
        notifyDataSetChanged()
    }
    
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is MenuItem -> {
                val menuItem = items[position] as MenuItem
                // The type depends on whether there is an icon, not on depth. A top-level item
                // without an icon gets the small row, and a sub item with an icon gets the large
                // one.
                if (menuItem.icon != null) VIEW_TYPE_MAIN else VIEW_TYPE_SUB
            }
            else -> VIEW_TYPE_MAIN
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_MAIN -> {
                val binding = ItemMenuBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                MainMenuViewHolder(binding)
            }
            VIEW_TYPE_SUB -> {
                val binding = ItemMenuSmallBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SubMenuViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every entry is cast to MenuItem, whatever its view type.
        val item = items[position] as MenuItem
        
        when (holder) {
            is MainMenuViewHolder -> holder.bind(item)
            is SubMenuViewHolder -> holder.bind(item)
        }
    }
    
    override fun getItemCount(): Int = items.size
    
    inner class MainMenuViewHolder(private val binding: ItemMenuBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(item: MenuItem) {
            binding.apply {
                menuIcon.setImageDrawable(item.icon)
                menuTitle.text = item.title
                
                // Show/hide expand icon based on whether item has subitems
                if (item.hasSubItems) {
                    expandIcon.visibility = ViewGroup.VISIBLE
                    
                    // Rotate expand icon based on expanded state
                    expandIcon.rotation = if (item.isExpanded) 180f else 0f
                    
                    root.setOnClickListener {
                        // The flag is changed on the bound item itself, so it survives rebuilds
                        // until setItems replaces the list.
                        item.isExpanded = !item.isExpanded
                        refreshDisplayItems()
                    }
                } else {
                    expandIcon.visibility = ViewGroup.GONE
                    
                    // If no subitems, handle click action
                    root.setOnClickListener {
                        // If action is null, the tap has no effect.
                        item.action?.invoke()
                    }
                }
            }
        }
    }
    
    inner class SubMenuViewHolder(private val binding: ItemMenuSmallBinding) : RecyclerView.ViewHolder(binding.root) {
        
        fun bind(item: MenuItem) {
            binding.apply {
                menuIcon.visibility = ViewGroup.INVISIBLE // Keep space but hide icon
                menuTitle.text = item.title
                expandIcon.visibility = ViewGroup.GONE
                
                // Sub rows never toggle expansion; a tap only runs their action.
                root.setOnClickListener {
                    item.action?.invoke()
                }
            }
        }
    }
}
