package net.minecraftforge.common.config;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Forge 1.8.9's Configuration: settings in categories, kept in a plain text file in
 * Forge's layout:
 * <pre>
 * layout {
 *     D:scoreboardX=10.0
 * }
 * </pre>
 * The letter before the key tells the type it was made with: I, D, B or S. get makes a missing
 * setting with its default, which counts as a change.
 */
public class Configuration {
    private final File file;
    private final Map<String, Map<String, Property>> categories = new LinkedHashMap<String, Map<String, Property>>();

    /**
     * Forge's constructor loads the file at once, but this stub reads nothing until load is
     * called.
     */
    public Configuration(File file) {
        this.file = file;
    }

    /** Reads the file, if there is one; lines outside a category and comments (#) are passed over. */
    public void load() {
        categories.clear();
        if (!file.isFile()) {
            return;
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            try {
                Map<String, Property> category = null;
                for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                    line = line.trim();
                    int equals = line.indexOf('=');
                    if (line.endsWith("{")) {
                        category = category(line.substring(0, line.length() - 1).trim());
                    } else if (line.equals("}")) {
                        category = null;
                    } else if (category != null && !line.startsWith("#") && equals > 2 && line.charAt(1) == ':') {
                        category.put(line.substring(2, equals), new Property(line.substring(equals + 1), line.charAt(0), false));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not read " + file, e);
        }
    }

    public Property get(String category, String key, int defaultValue) {
        return get(category, key, Integer.toString(defaultValue), 'I');
    }

    public Property get(String category, String key, double defaultValue) {
        return get(category, key, Double.toString(defaultValue), 'D');
    }

    public Property get(String category, String key, boolean defaultValue) {
        return get(category, key, Boolean.toString(defaultValue), 'B');
    }

    public Property get(String category, String key, String defaultValue) {
        return get(category, key, defaultValue, 'S');
    }

    private Property get(String category, String key, String defaultValue, char type) {
        Map<String, Property> properties = category(category);
        Property property = properties.get(key);
        if (property == null) {
            property = new Property(defaultValue, type, true);
            properties.put(key, property);
        }
        return property;
    }

    private Map<String, Property> category(String name) {
        Map<String, Property> properties = categories.get(name);
        if (properties == null) {
            properties = new LinkedHashMap<String, Property>();
            categories.put(name, properties);
        }
        return properties;
    }

    public boolean hasChanged() {
        for (Map<String, Property> properties : categories.values()) {
            for (Property property : properties.values()) {
                if (property.hasChanged()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void save() {
        File parent = file.getAbsoluteFile().getParentFile();
        if (!parent.isDirectory() && !parent.mkdirs()) {
            throw new RuntimeException("Could not make " + parent);
        }
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
            try {
                writer.write("# Configuration file\n");
                // Categories and keys are written in the order they were made or read, whereas
                // Forge keeps both sorted by name.
                for (Map.Entry<String, Map<String, Property>> category : categories.entrySet()) {
                    writer.write("\n" + category.getKey() + " {\n");
                    for (Map.Entry<String, Property> entry : category.getValue().entrySet()) {
                        Property property = entry.getValue();
                        writer.write("    " + property.type + ":" + entry.getKey() + "=" + property.getString() + "\n");
                        property.resetChangedState();
                    }
                    writer.write("}\n");
                }
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Could not write " + file, e);
        }
    }
}
