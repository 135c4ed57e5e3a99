// Stand-in for a player's inventory on the Minecraft server (stubs/): 36 slots, the main hand is slot 0, the off hand stays empty.
package standin;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class StandInInventory implements PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    @Override
    public ItemStack[] getContents() {
        return slots.clone();
    }

    public ItemStack getItem(int index) {
        return slots[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        slots[index] = item == null ? null : item.clone();
    }

    @Override
    public int firstEmpty() {
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == null || slots[i].getType() == Material.AIR) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean contains(Material material) {
        for (ItemStack stack : slots) {
            if (stack != null && stack.getType() == material) {
                return true;
            }
        }
        return false;
    }

    /* Takes away every stack equal to the item: type, amount and meta. */
    @Override
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) {
            if (item.equals(slots[i])) {
                slots[i] = null;
            }
        }
    }

    /* Puts each item into the first empty slot; what finds none is handed back. */
    @Override
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = firstEmpty();
            if (slot == -1) {
                leftover.put(i, items[i]);
            } else {
                setItem(slot, items[i]);
            }
        }
        return leftover;
    }

    /* Takes each item's amount away from similar stacks (type and meta); what is not found is handed back. */
    @Override
    public HashMap<Integer, ItemStack> removeItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int toRemove = items[i].getAmount();
            for (int slot = 0; slot < slots.length && toRemove > 0; slot++) {
                if (items[i].isSimilar(slots[slot])) {
                    int taken = Math.min(toRemove, slots[slot].getAmount());
                    toRemove -= taken;
                    slots[slot] = taken == slots[slot].getAmount() ? null : withAmount(slots[slot], slots[slot].getAmount() - taken);
                }
            }
            if (toRemove > 0) {
                leftover.put(i, withAmount(items[i], toRemove));
            }
        }
        return leftover;
    }

    @Override
    public ItemStack getItemInMainHand() {
        return slots[0] == null ? new ItemStack(Material.AIR) : slots[0];
    }

    @Override
    public ItemStack getItemInOffHand() {
        return new ItemStack(Material.AIR);
    }

    private static ItemStack withAmount(ItemStack stack, int amount) {
        ItemStack copy = stack.clone();
        copy.setAmount(amount);
        return copy;
    }
}
