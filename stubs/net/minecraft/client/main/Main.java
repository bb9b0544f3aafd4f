package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_1297;
import net.minecraft.class_1646;
import net.minecraft.class_1728;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_3989;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_492;
import net.minecraft.class_5321;
import net.minecraft.class_5455;
import net.minecraft.class_634;
import net.minecraft.class_636;
import net.minecraft.class_6880;
import net.minecraft.class_746;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

/**
 * Stand-in for the Minecraft client and a server beside it: typed commands take the place of the
 * window, keyboard and mouse, and the server's part is played for the one merchant there is.
 */
public final class Main {
    /** Where the stand-in game prints. */
    public static PrintStream out = System.out;

    /** Vanilla enchantments a world brings: id, name, max level. */
    private static final String[] ENCHANTMENTS = {
            "aqua_affinity/Aqua Affinity/1", "bane_of_arthropods/Bane of Arthropods/5", "efficiency/Efficiency/5",
            "feather_falling/Feather Falling/4", "fire_aspect/Fire Aspect/2", "fortune/Fortune/3",
            "looting/Looting/3", "mending/Mending/1", "protection/Protection/4", "sharpness/Sharpness/5",
            "silk_touch/Silk Touch/1", "unbreaking/Unbreaking/3"};

    private final class_310 client = new class_310();
    private final class_1916 merchantOffers = new class_1916();
    private int syncId;

    /** Sets the game directory, calls the mod's entrypoints, then runs the typed commands. */
    public static void run(Path gameDir, List<String> mains, List<String> clients, BufferedReader in, PrintStream out)
            throws Exception {
        Main.out = out;
        FabricLoader.gameDir = gameDir;
        ClassLoader loader = Main.class.getClassLoader();
        for (String name : mains) {
            ((ModInitializer) loader.loadClass(name).getConstructor().newInstance()).onInitialize();
        }
        for (String name : clients) {
            ((ClientModInitializer) loader.loadClass(name).getConstructor().newInstance()).onInitializeClient();
        }
        Main game = new Main();
        for (String line; (line = in.readLine()) != null; ) {
            out.println("> " + line);
            if (line.trim().equals("quit")) break;
            try {
                if (!line.isBlank()) game.command(line.trim());
            } catch (IllegalArgumentException | IllegalStateException e) {
                out.println("? " + e.getMessage());
            }
        }
    }

    private void command(String line) {
        String[] w = line.split(" +");
        switch (w[0]) {
            case "join" -> join();
            case "key" -> {
                int code = Integer.parseInt(arg(w, 1));
                if (client.field_1755 != null) client.field_1755.method_25404(new class_11908(code));
                else class_304.press(code);
            }
            case "tick" -> {
                for (int n = w.length > 1 ? Integer.parseInt(w[1]) : 1; n > 0; n--) tick();
            }
            case "screen" -> printScreen();
            case "click" -> {
                class_339 widget = widget(arg(w, 1));
                if (widget instanceof class_4185 button) button.press();
                else screen().method_25395(widget);
            }
            case "type" -> {
                if (!(widget(arg(w, 1)) instanceof class_342 field)) throw new IllegalArgumentException("not a field");
                screen().method_25395(field);
                String[] parts = line.split(" ", 3);
                field.method_1852(parts.length > 2 ? parts[2] : "");
            }
            case "scroll" -> screen().method_25401(0, 0, 0, Double.parseDouble(arg(w, 1)));
            case "give" -> player().method_31548().insert(stack(w, 1));
            case "inv" -> {
                List<String> stacks = new ArrayList<>();
                for (class_1799 stack : player().method_31548().method_67533()) {
                    if (!stack.method_7960()) stacks.add(stack.toString());
                }
                out.println("inv: " + (stacks.isEmpty() ? "empty" : String.join(", ", stacks)));
            }
            case "offer" -> offer(w);
            case "use" -> use(arg(w, 1));
            default -> throw new IllegalArgumentException("unknown command: " + w[0]);
        }
    }

    private void join() {
        // Only these twelve enchantments exist here; a real world's registry holds every vanilla
        // enchantment and any from data packs.
        class_2378<class_1887> enchantments = new class_2378<>();
        for (String e : ENCHANTMENTS) {
            String[] p = e.split("/");
            enchantments.register(class_2960.method_12829(p[0]),
                    new class_1887(class_2561.method_43470(p[1]), Integer.parseInt(p[2])));
        }
        class_5455 registries = new class_5455();
        registries.put(class_7924.field_41265, enchantments);
        client.field_1724 = new class_746(client, registries);
        client.networkHandler = new class_634(client);
        client.field_1761 = new class_636();
    }

    /** The server delivers offers, then the screen ticks, then the tick listeners run. */
    private void tick() {
        if (client.field_1724 != null && client.field_1724.field_7512 instanceof class_1728 handler
                && handler.pending != null) {
            handler.method_17438().addAll(handler.pending);
            handler.pending = null;
        }
        if (client.field_1755 != null) client.field_1755.method_25393();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners) {
            listener.onEndTick(client);
        }
    }

    private void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            out.println("screen: none");
            return;
        }
        out.println("screen: " + screen.field_22785.getString());
        class_332 context = new class_332();
        // Drawn only on this command, with the mouse at 0,0 and no partial tick; Minecraft renders
        // the open screen every frame.
        screen.method_25394(context, 0, 0, 0f);
        context.drawn.forEach(text -> out.println("  " + text));
        for (int i = 0; i < screen.children.size(); i++) out.println("  [" + i + "] " + screen.children.get(i));
    }

    /** offer COUNT ITEM [COUNT ITEM] -> COUNT ITEM [ENCHANTMENT LEVEL] [max USES] */
    private void offer(String[] w) {
        int arrow = Arrays.asList(w).indexOf("->");
        if (arrow != 3 && arrow != 5) throw new IllegalArgumentException("usage: offer N item [N item] -> N item");
        class_1799 first = stack(w, 1);
        class_1799 second = arrow == 5 ? stack(w, 3) : class_1799.field_8037;
        class_1799 sell = stack(w, arrow + 1);
        int i = arrow + 3;
        int maxUses = 12;
        if (i < w.length && !w[i].equals("max")) {
            class_2960 id = id(w[i]);
            class_1887 enchantment = client.field_1724.method_56673().method_30530(class_7924.field_41265).method_63535(id);
            if (enchantment == null) throw new IllegalArgumentException("unknown enchantment: " + w[i]);
            sell.enchantments.add(new class_6880<>(new class_5321<>(id)), Integer.parseInt(arg(w, i + 1)));
            i += 2;
        }
        if (i < w.length && w[i].equals("max")) {
            maxUses = Integer.parseInt(arg(w, i + 1));
            i += 2;
        }
        if (i != w.length) throw new IllegalArgumentException("unexpected: " + w[i]);
        merchantOffers.add(new class_1914(first, second, sell, maxUses));
    }

    /** The server opens the merchant: a new handler, then setScreen; the offers follow at the next tick. */
    private void use(String kind) {
        class_746 player = player();
        boolean villager = kind.equals("villager");
        if (!villager && !kind.equals("wandering")) throw new IllegalArgumentException("use villager or use wandering");
        client.field_1692 = villager ? new class_1646() : new class_3989();
        class_1916 offers = new class_1916();
        offers.addAll(merchantOffers);
        class_1728 handler = new class_1728(++syncId, offers);
        player.field_7512 = handler;
        client.method_1507(new class_492(handler, player.method_31548(),
                class_2561.method_43470(villager ? "Villager" : "Wandering Trader")));
    }

    private class_746 player() {
        if (client.field_1724 == null) throw new IllegalStateException("not in a world: join first");
        return client.field_1724;
    }

    private class_437 screen() {
        if (client.field_1755 == null) throw new IllegalStateException("no screen is open");
        return client.field_1755;
    }

    private class_339 widget(String index) {
        List<class_339> widgets = screen().children;
        int i = Integer.parseInt(index);
        if (i < 0 || i >= widgets.size()) throw new IllegalArgumentException("no widget " + i);
        return widgets.get(i);
    }

    /** COUNT ITEM at w[i]; an item id met for the first time is registered. */
    private class_1799 stack(String[] w, int i) {
        player();
        int count = Integer.parseInt(arg(w, i));
        class_2960 id = id(arg(w, i + 1));
        class_1792 item = class_7923.field_41178.method_63535(id);
        // Registers the item at run time, which Minecraft's frozen item registry refuses.
        if (item == null) item = class_7923.field_41178.register(id, new class_1792());
        return new class_1799(item, count);
    }

    private static class_2960 id(String text) {
        class_2960 id = class_2960.method_12829(text);
        if (id == null) throw new IllegalArgumentException("not an id: " + text);
        return id;
    }

    private static String arg(String[] w, int i) {
        if (i >= w.length) throw new IllegalArgumentException("missing argument after " + w[i - 1]);
        return w[i];
    }
}
