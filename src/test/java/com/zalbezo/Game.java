package com.zalbezo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.loader.impl.Launcher;

/** Starts a client through the stand-in loader, as the program is started, in a game dir of its own. */
final class Game {
    /** Runs the typed commands; returns what the client printed and logged. */
    static String run(Path gameDir, String commands) throws Exception {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        PrintStream out = new PrintStream(buffer, true, StandardCharsets.UTF_8);
        PrintStream err = System.err;
        System.setErr(out);
        try {
            Launcher.launch(gameDir, new BufferedReader(new StringReader(commands)), out);
        } finally {
            System.setErr(err);
        }
        return buffer.toString(StandardCharsets.UTF_8);
    }

    /** What the last screen command, or the last screen change, printed. */
    static String lastScreen(String out) {
        return out.substring(out.lastIndexOf("screen: "));
    }

    static void writeConfig(Path gameDir, String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/zalbezo.json"), json);
    }

    static JsonObject config(Path gameDir) throws Exception {
        return JsonParser.parseString(Files.readString(gameDir.resolve("config/zalbezo.json"))).getAsJsonObject();
    }
}
