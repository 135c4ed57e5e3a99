// Stand-in for a Minecraft world (stubs/): it only keeps the item entities dropped into it.
package standin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Item;
import org.bukkit.inventory.ItemStack;

public class StandInWorld implements World {
    final List<Item> items = new ArrayList<>();

    @Override
    public Item dropItem(Location location, ItemStack stack) {
        final ItemStack dropped = stack.clone();
        Item item = new Item() {
            @Override
            public ItemStack getItemStack() {
                return dropped;
            }

            @Override
            public void remove() {
                items.remove(this);
            }
        };
        items.add(item);
        return item;
    }
}
