// Bukkit API stand-in (stubs/): called members only.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack implements Cloneable {
    private final Material type;
    private int amount;
    private Meta meta; // null while the item has no display name and no lore

    public ItemStack(Material type) {
        this(type, 1);
    }

    public ItemStack(Material type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public boolean hasItemMeta() {
        return meta != null;
    }

    public ItemMeta getItemMeta() {
        if (type == Material.AIR) {
            return null;
        }
        return meta == null ? new Meta() : meta.copy();
    }

    public boolean setItemMeta(ItemMeta itemMeta) {
        Meta newMeta = (Meta) itemMeta;
        meta = newMeta == null || (!newMeta.hasDisplayName() && !newMeta.hasLore()) ? null : newMeta.copy();
        // Bukkit returns false when the meta does not apply to the item's type; this stub always
        // returns true.
        return true;
    }

    public boolean isSimilar(ItemStack stack) {
        return stack != null && type == stack.type && Objects.equals(meta, stack.meta);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ItemStack && isSimilar((ItemStack) obj) && amount == ((ItemStack) obj).amount;
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, meta);
    }

    @Override
    public ItemStack clone() {
        ItemStack stack = new ItemStack(type, amount);
        stack.meta = meta;
        return stack;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("type", type.name());
        if (amount != 1) {
            result.put("amount", amount);
        }
        if (meta != null) {
            Map<String, Object> metaValues = new LinkedHashMap<>();
            if (meta.hasDisplayName()) {
                metaValues.put("display-name", meta.displayName);
            }
            if (meta.hasLore()) {
                metaValues.put("lore", meta.getLore());
            }
            // Meta is written as a plain map of display name and lore; Bukkit writes a serialized
            // ItemMeta object holding every kind of item data.
            result.put("meta", metaValues);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> args) {
        Number amount = (Number) args.get("amount");
        ItemStack stack = new ItemStack(Material.valueOf((String) args.get("type")), amount == null ? 1 : amount.intValue());
        Map<String, Object> metaValues = (Map<String, Object>) args.get("meta");
        if (metaValues != null) {
            Meta itemMeta = new Meta();
            itemMeta.setDisplayName((String) metaValues.get("display-name"));
            itemMeta.setLore((List<String>) metaValues.get("lore"));
            stack.setItemMeta(itemMeta);
        }
        return stack;
    }

    /* An item's display name and lore; never changed once a stack holds it. */
    private static final class Meta implements ItemMeta {
        /**
         * Only the display name and lore are kept, so stacks that Bukkit would tell apart by
         * enchantments or other item data count as similar here.
         */
        private String displayName;
        private List<String> lore;

        @Override
        public boolean hasDisplayName() {
            return displayName != null;
        }

        @Override
        public String getDisplayName() {
            return displayName == null ? "" : displayName;
        }

        @Override
        public void setDisplayName(String name) {
            displayName = name;
        }

        @Override
        public boolean hasLore() {
            return lore != null;
        }

        @Override
        public List<String> getLore() {
            return lore == null ? null : new ArrayList<>(lore);
        }

        @Override
        public void setLore(List<String> lore) {
            this.lore = lore == null || lore.isEmpty() ? null : new ArrayList<>(lore);
        }

        private Meta copy() {
            Meta copy = new Meta();
            copy.displayName = displayName;
            copy.lore = lore;
            return copy;
        }

        @Override
        public boolean equals(Object obj) {
            return obj instanceof Meta && Objects.equals(displayName, ((Meta) obj).displayName) && Objects.equals(lore, ((Meta) obj).lore);
        }

        @Override
        public int hashCode() {
            return Objects.hash(displayName, lore);
        }
    }
}
