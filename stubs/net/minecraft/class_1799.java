package net.minecraft;

/**
 * Stand-in for Minecraft's ItemStack: an item, a count and its enchantments, which an enchanted
 * book holds as stored enchantments and any other item as applied ones.
 */
public final class class_1799 {
    private static final class_2960 AIR = class_2960.method_12829("air");
    private static final class_2960 ENCHANTED_BOOK = class_2960.method_12829("enchanted_book");
    public static final class_1799 field_8037 = new class_1799(null, 0);

    private final class_1792 item;
    public int count;
    public final class_9304 enchantments = new class_9304();

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0 || AIR.equals(class_7923.field_41178.method_10221(item));
    }

    public int method_7947() {
        return count;
    }

    public class_1792 method_7909() {
        return item;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_58695(class_9331<? extends T> type, T fallback) {
        boolean book = ENCHANTED_BOOK.equals(class_7923.field_41178.method_10221(item));
        return type == (book ? class_9334.field_49643 : class_9334.field_49633) ? (T) enchantments : fallback;
    }

    /** The same item and enchantments, in another count. */
    public class_1799 copy(int count) {
        class_1799 copy = new class_1799(item, count);
        enchantments.method_57534().forEach(e -> copy.enchantments.add(e, enchantments.method_57536(e)));
        return copy;
    }

    public static boolean method_7984(class_1799 a, class_1799 b) {
        return a.item == b.item;
    }

    @Override
    public String toString() {
        return count + " " + class_7923.field_41178.method_10221(item) + enchantments;
    }
}
