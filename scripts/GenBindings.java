import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.xml.parsers.DocumentBuilderFactory;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Build step, in place of the Gradle data-binding compiler: for each layout whose root carries
 * android:tag="layout/NAME_0", writes NAMEBinding (a field per view with an id, typed by its element;
 * an include with an id is a field of the included layout's binding) and NAMEBindingImpl, plus
 * androidx.databinding.DataBinderMapperImpl, DataBindingComponent and com.qualera.BR.
 * Arguments: layout folder, output source folder. Files are rewritten only when they change.
 */
public class GenBindings {
    /**
     * Namespace URI that android:tag and android:id are matched against; the lookups only find
     * them because the factory is namespace aware.
     */
    static final String ANDROID = "http://schemas.android.com/apk/res/android";
    static final String PKG = "com.qualera";
    /**
     * Bare tag names that viewType places in android.view rather than android.widget.
     */
    static final Set<String> VIEW_PKG = Set.of("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView");
    /**
     * Set once by main; write resolves every relative path against it, so it is null until main
     * has run.
     */
    static File out;

    public static void main(String[] args) throws Exception {
        File layouts = new File(args[0]);
        out = new File(args[1]);
        // Layout name to root element in insertion order, so bindings are written in sorted file
        // order; its key set also decides which includes get a typed binding field.
        Map<String, Element> bound = new LinkedHashMap<>();
        File[] files = layouts.listFiles((d, n) -> n.endsWith(".xml"));
        // Sorting keeps the output order the same on every run, whatever order listFiles returns.
        Arrays.sort(files);
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness getAttributeNS would not find android:tag or android:id, and
        // no layout would count as bound.
        factory.setNamespaceAware(true);
        for (File f : files) {
            String name = f.getName().replace(".xml", "");
            Document doc = factory.newDocumentBuilder().parse(f);
            Element root = doc.getDocumentElement();
            // Only an exact match counts: main_activity.xml needs a root with
            // android:tag="layout/main_activity_0".
            if (("layout/" + name + "_0").equals(root.getAttributeNS(ANDROID, "tag"))) {
                bound.put(name, root);
            }
        }
        // Every layout is parsed before any binding is written, because an include may refer to a
        // layout that sorts later.
        for (Map.Entry<String, Element> e : bound.entrySet()) {
            writeBinding(e.getKey(), e.getValue(), bound.keySet());
        }
        // The three shared classes are written on every run, even when no layout is bound.
        write("androidx/databinding/DataBindingComponent.java", "package androidx.databinding;\n\n"
                + "public interface DataBindingComponent {\n}\n");
        write("androidx/databinding/DataBinderMapperImpl.java", "package androidx.databinding;\n\n"
                + "public class DataBinderMapperImpl extends MergedDataBinderMapper {\n"
                + "    DataBinderMapperImpl() {\n        addMapper(new " + PKG + ".DataBinderMapperImpl());\n    }\n}\n");
        write(PKG.replace('.', '/') + "/BR.java", "package " + PKG + ";\n\n"
                + "public class BR {\n    public static final int _all = 0;\n}\n");
    }

    /**
     * Upper-cases the first letter of each underscore part and appends "Binding", so
     * "activity_main" gives "ActivityMainBinding".
     */
    static String className(String layout) {
        StringBuilder sb = new StringBuilder();
        for (String part : layout.split("_")) {
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb + "Binding";
    }

    /**
     * Keeps the first part as it is and capitalizes each later non-empty part, so "tv_title" gives
     * "tvTitle" and "a__b" gives "aB".
     */
    static String fieldName(String id) {
        String[] parts = id.split("_");
        StringBuilder sb = new StringBuilder(parts[0]);
        for (int i = 1; i < parts.length; i++) {
            if (!parts[i].isEmpty()) {
                sb.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
            }
        }
        return sb.toString();
    }

    /**
     * A "view" element uses its class attribute, and a dotted name is returned as it is. Names in
     * VIEW_PKG go to android.view, WebView goes to android.webkit, and anything else goes to
     * android.widget, so "TextView" gives "android.widget.TextView".
     */
    static String viewType(Element el) {
        String tag = el.getTagName();
        if (tag.equals("view")) tag = el.getAttribute("class");
        if (tag.contains(".")) return tag;
        if (VIEW_PKG.contains(tag)) return "android.view." + tag;
        if (tag.equals("WebView")) return "android.webkit.WebView";
        return "android.widget." + tag;
    }

    /**
     * Depth-first walk in document order that appends {type, field name, initializer} for every
     * element with an android:id, the root included, and then recurses into child elements.
     */
    static void collect(Element el, List<String[]> fields, Set<String> boundLayouts) {
        String id = el.getAttributeNS(ANDROID, "id");
        if (id.startsWith("@+id/") || id.startsWith("@id/")) {
            // Keeps only the name after the slash, so "@+id/tv_title" and "@id/tv_title" both give
            // "tv_title".
            String rid = id.substring(id.indexOf('/') + 1);
            String type = viewType(el);
            String init = "(" + type + ") root.findViewById(" + PKG + ".R.id." + rid + ")";
            // An include replaces the viewType result. An include of a bound layout becomes that
            // layout's binding class, bound from the include's view at runtime; any other include
            // becomes a plain View.
            if (el.getTagName().equals("include")) {
                String layout = el.getAttribute("layout").replace("@layout/", "");
                if (boundLayouts.contains(layout)) {
                    type = className(layout);
                    init = "bindInclude(root.findViewById(" + PKG + ".R.id." + rid + "))";
                } else {
                    type = "android.view.View";
                    init = "root.findViewById(" + PKG + ".R.id." + rid + ")";
                }
            }
            // Only the first element whose id maps to a given field name gets a field; a later
            // element with the same name is skipped, so the class never declares a field twice.
            if (fields.stream().noneMatch(f -> f[1].equals(fieldName(rid)))) {
                fields.add(new String[]{type, fieldName(rid), init});
            }
        }
        for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) collect((Element) n, fields, boundLayouts);
        }
    }

    /**
     * Writes the abstract binding, whose fields and constructor parameters follow collect order,
     * and its Impl, whose constructor passes each field's initializer in that same order. The
     * parameters are positional, so both loops must iterate the same list.
     */
    static void writeBinding(String layout, Element root, Set<String> boundLayouts) throws Exception {
        String cls = className(layout);
        List<String[]> fields = new ArrayList<>();
        collect(root, fields, boundLayouts);
        String dir = PKG.replace('.', '/') + "/databinding/";
        StringBuilder b = new StringBuilder();
        b.append("// Generated by scripts/GenBindings.java from res/layout/").append(layout).append(".xml.\n");
        b.append("package ").append(PKG).append(".databinding;\n\n");
        b.append("import android.view.LayoutInflater;\nimport android.view.View;\nimport android.view.ViewGroup;\n");
        b.append("import androidx.databinding.DataBindingUtil;\nimport androidx.databinding.ViewDataBinding;\n\n");
        b.append("public abstract class ").append(cls).append(" extends ViewDataBinding {\n");
        for (String[] f : fields) b.append("    public final ").append(f[0]).append(' ').append(f[1]).append(";\n");
        b.append("\n    protected ").append(cls).append("(Object bindingComponent, View root, int localFieldCount");
        for (String[] f : fields) b.append(", ").append(f[0]).append(' ').append(f[1]);
        b.append(") {\n        super(bindingComponent, root, localFieldCount);\n");
        for (String[] f : fields) b.append("        this.").append(f[1]).append(" = ").append(f[1]).append(";\n");
        b.append("    }\n\n");
        b.append("    public static ").append(cls).append(" inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {\n")
                .append("        return DataBindingUtil.inflate(inflater, ").append(PKG).append(".R.layout.").append(layout)
                .append(", parent, attach);\n    }\n\n");
        b.append("    public static ").append(cls).append(" inflate(LayoutInflater inflater) {\n")
                .append("        return inflate(inflater, null, false);\n    }\n\n");
        b.append("    public static ").append(cls).append(" bind(View view) {\n")
                .append("        return DataBindingUtil.bind(view);\n    }\n}\n");
        write(dir + cls + ".java", b.toString());

        StringBuilder i = new StringBuilder();
        i.append("// Generated by scripts/GenBindings.java from res/layout/").append(layout).append(".xml.\n");
        i.append("package ").append(PKG).append(".databinding;\n\n");
        i.append("import android.view.View;\nimport androidx.databinding.DataBindingComponent;\nimport androidx.databinding.DataBindingUtil;\nimport androidx.databinding.ViewDataBinding;\n\n");
        i.append("public class ").append(cls).append("Impl extends ").append(cls).append(" {\n");
        i.append("    public ").append(cls).append("Impl(DataBindingComponent bindingComponent, View root) {\n");
        i.append("        super(bindingComponent, root, 0");
        for (String[] f : fields) i.append(",\n                ").append(f[2]);
        i.append(");\n        setRootTag(root);\n    }\n\n");
        // Returns null when the included view is not found instead of passing null to
        // DataBindingUtil.bind.
        i.append("    private static <T extends ViewDataBinding> T bindInclude(View view) {\n")
                .append("        return view == null ? null : DataBindingUtil.bind(view);\n    }\n\n");
        // These overrides do nothing because only view lookup is generated; the bindings hold no
        // variables or expressions.
        i.append("    @Override\n    public void invalidateAll() {\n    }\n\n");
        i.append("    @Override\n    public boolean hasPendingBindings() {\n        return false;\n    }\n\n");
        i.append("    @Override\n    public boolean setVariable(int variableId, Object variable) {\n        return false;\n    }\n\n");
        i.append("    @Override\n    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {\n        return false;\n    }\n\n");
        i.append("    @Override\n    protected void executeBindings() {\n    }\n}\n");
        write(dir + cls + "Impl.java", i.toString());
    }

    /**
     * When the file already holds exactly these UTF-8 bytes it returns without writing; otherwise
     * it creates missing parent folders and overwrites the file.
     */
    static void write(String path, String text) throws Exception {
        File f = new File(out, path);
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (f.exists() && Arrays.equals(Files.readAllBytes(f.toPath()), bytes)) return;
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), bytes);
    }
}
