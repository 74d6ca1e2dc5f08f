// Stand-in for the app maker's web server (catalog server, cloud catalogs, collection archive and
// avatar uploads, news, help, licence server), which cannot be reached here. It serves
// https://localhost:8443 from a data folder and is never compiled into the app.
// Run: java stubs/server/StubServer.java <dataDir>  (stubs/server/run.sh start does it, with the
// key store it makes: -Dstub.keystore=..., password changeit).

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Data folder layout:
 * <pre>
 * server.properties          product, icons_folder, list_file, package_xml: the app's folder_catalog,
 *                            folder_catalog_icons, catalogsFilename and packageXMLFilename
 * packages/STEM/             a catalog package source: package_xml and catalog.properties
 *                            (description, language, price, version, ...); zipped at start, with
 *                            generated pictures, into www/catalogs/PRODUCT/STEM.zip (+ STEM.properties)
 * www/                       served as is for GET: catalogs/, public/, news/, help/, sample/
 * </pre>
 * Dynamic paths: /catalogs/PRODUCT/LIST_FILE (list of the packages held), /cloud/get_catalogs,
 * /cloud/upload_catalog, /cloud/remove_catalog, /cloud/get_archive_date, /cloud/upload_archive,
 * /licence/... (always refuses).
 */
public class StubServer {

    static File data;
    static File www;
    static Properties config = new Properties();

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        data = new File(args.length > 0 ? args[0] : "stubs/server/data").getCanonicalFile();
        www = new File(data, "www");
        try (InputStream in = new FileInputStream(new File(data, "server.properties"))) {
            config.load(in);
        }
        buildPackages();

        int port = Integer.parseInt(System.getProperty("stub.port", "8443"));
        char[] password = System.getProperty("stub.keystorePassword", "changeit").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server/keystore.jks"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", StubServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        System.out.println("StubServer: https://localhost:" + port + "/ serving " + data);
    }

    // ---------------------------------------------------------------- routing

    static void handle(HttpExchange ex) throws IOException {
        try {
            // Collapse "//": the app joins some base URLs that end with "/" with another "/".
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Map<String, String> params = params(ex);
            String product = config.getProperty("product");
            if (path.equals("/catalogs/" + product + "/" + config.getProperty("list_file"))) {
                send(ex, 200, catalogList());
            } else if (path.equals("/cloud/get_catalogs")) {
                send(ex, 200, cloudList(params));
            } else if (path.equals("/cloud/upload_catalog")) {
                send(ex, 200, cloudUpload(params));
            } else if (path.equals("/cloud/remove_catalog")) {
                boolean removed = cloudRemove(params);
                send(ex, removed ? 200 : 404, removed ? "OK" : "KO");
            } else if (path.equals("/cloud/get_archive_date")) {
                send(ex, 200, cloudDate(params));
            } else if (path.equals("/cloud/upload_archive")) {
                send(ex, 200, upload(params));
            } else if (path.startsWith("/licence/")) {
                // The licence server of this stand-in grants nothing: no "OK", no "###" date.
                send(ex, 200, "KO");
            } else {
                serveFile(ex, path);
            }
        } catch (IllegalArgumentException e) {
            send(ex, 400, "KO " + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "KO");
        } finally {
            ex.close();
        }
    }

    static void serveFile(HttpExchange ex, String path) throws IOException {
        File f = inside(www, path.substring(1));
        if (!f.isFile()) {
            send(ex, 404, "Not found");
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".xml") ? "text/xml; charset=utf-8"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg"
                : "application/octet-stream";
        ex.getResponseHeaders().set("Content-Type", type);
        send(ex, 200, Files.readAllBytes(f.toPath()));
    }

    // ---------------------------------------------------------------- catalog list

    /** The list of the packages held in www/catalogs/PRODUCT, in the format of the app's CatalogParser. */
    static String catalogList() throws Exception {
        File folder = productFolder();
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<CATALOGS>\n");
        File[] zips = folder.listFiles((d, n) -> n.endsWith(".zip"));
        if (zips != null) {
            java.util.Arrays.sort(zips);
            for (File zip : zips) {
                // The pictures zip of a cloud catalog is no package
                if (new File(folder, zip.getName().replaceAll("\\.zip$", ".cloud")).exists()) continue;
                Map<String, String> entry = packageEntry(zip);
                if (entry != null) appendCatalog(xml, entry);
            }
        }
        return xml.append("</CATALOGS>\n").toString();
    }

    /** Values of one package read from its zip and its STEM.properties; null for a zip without package XML. */
    static Map<String, String> packageEntry(File zip) throws Exception {
        String stem = zip.getName().substring(0, zip.getName().length() - 4);
        Element catalog;
        int nbObject;
        int nbPicture = 0;
        try (ZipFile z = new ZipFile(zip)) {
            ZipEntry xmlEntry = z.getEntry(config.getProperty("package_xml"));
            if (xmlEntry == null) return null;
            Document doc;
            try (InputStream in = z.getInputStream(xmlEntry)) {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            }
            catalog = (Element) doc.getElementsByTagName("CATALOG").item(0);
            nbObject = doc.getElementsByTagName("OBJECT").getLength();
            for (ZipEntry e : java.util.Collections.list(z.entries())) {
                if (!e.isDirectory() && !e.getName().equals(xmlEntry.getName())) nbPicture++;
            }
        }
        Properties meta = new Properties();
        File metaFile = new File(zip.getParentFile(), stem + ".properties");
        if (metaFile.exists()) {
            try (InputStream in = new FileInputStream(metaFile)) {
                meta.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
            }
        }
        Map<String, String> m = new LinkedHashMap<>();
        m.put("reference", text(catalog, "CATALOG_REF"));
        m.put("name", text(catalog, "CATALOG_NAME"));
        m.put("description", meta.getProperty("description", ""));
        m.put("icon", text(catalog, "CATALOG_ICON_FILENAME"));
        m.put("language", meta.getProperty("language", ""));
        m.put("nb_object", String.valueOf(nbObject));
        m.put("nb_picture", String.valueOf(nbPicture));
        m.put("package_filename", zip.getName());
        m.put("package_file_size_kbytes", String.valueOf((zip.length() + 999) / 1000));
        m.put("package_version", meta.getProperty("version", "1"));
        m.put("price", meta.getProperty("price", "free"));
        m.put("bd_filemane", config.getProperty("package_xml"));
        m.put("bd_file_format_version", meta.getProperty("bd_file_format_version", "1"));
        m.put("image_file_format_version", meta.getProperty("image_file_format_version", "1"));
        return m;
    }

    static void appendCatalog(StringBuilder xml, Map<String, String> fields) {
        xml.append("  <CATALOG>\n");
        for (Map.Entry<String, String> f : fields.entrySet()) {
            xml.append("    <").append(f.getKey()).append('>').append(escape(f.getValue()))
                    .append("</").append(f.getKey()).append(">\n");
        }
        xml.append("  </CATALOG>\n");
    }

    // ---------------------------------------------------------------- cloud catalogs

    /**
     * Multipart POST ?product=P with text fields user_email, name, icon, nb_object, nb_picture and
     * file fields excel_file (.xls) and zip_file (.zip, optional). Stored as www/catalogs/P/STEM.xls, STEM.zip
     * and STEM.cloud (the values), so that a later list, download or remove finds them. An earlier
     * upload of the same name by the same user is replaced.
     */
    static String cloudUpload(Map<String, String> p) throws Exception {
        String email = required(p, "user_email");
        String name = required(p, "name");
        byte[] excel = files.get().get("excel_file");
        if (excel == null) throw new IllegalArgumentException("no excel file");
        File folder = productFolder(required(p, "product"));
        removeCloud(folder, email, name);
        String stem = "cloud_" + safe(email) + "_" + safe(name);
        Files.write(new File(folder, stem + ".xls").toPath(), excel);
        byte[] zip = files.get().get("zip_file");
        if (zip != null) Files.write(new File(folder, stem + ".zip").toPath(), zip);
        Properties meta = new Properties();
        meta.setProperty("user_email", email);
        meta.setProperty("name", name);
        meta.setProperty("icon", p.getOrDefault("icon", ""));
        meta.setProperty("nb_object", p.getOrDefault("nb_object", "0"));
        meta.setProperty("nb_picture", p.getOrDefault("nb_picture", "0"));
        meta.setProperty("date", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        try (OutputStream out = Files.newOutputStream(new File(folder, stem + ".cloud").toPath())) {
            meta.store(new java.io.OutputStreamWriter(out, StandardCharsets.UTF_8), null);
        }
        return "OK";
    }

    /** ?product=P&user_email=E: the catalogs E uploaded, reference mbc_cloud, package_filename without extension. */
    static String cloudList(Map<String, String> p) throws Exception {
        File folder = productFolder(required(p, "product"));
        // A user with no e-mail id has no cloud catalogs
        String email = p.getOrDefault("user_email", "");
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<CATALOGS>\n");
        for (File cloud : cloudFiles(folder)) {
            Properties meta = load(cloud);
            if (!email.equals(meta.getProperty("user_email"))) continue;
            String stem = cloud.getName().substring(0, cloud.getName().length() - ".cloud".length());
            long size = new File(folder, stem + ".xls").length() + new File(folder, stem + ".zip").length();
            String date = meta.getProperty("date");
            Map<String, String> m = new LinkedHashMap<>();
            m.put("reference", "mbc_cloud");
            m.put("name", meta.getProperty("name"));
            m.put("description", date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8));
            m.put("icon", meta.getProperty("icon"));
            m.put("language", "");
            m.put("nb_object", meta.getProperty("nb_object"));
            m.put("nb_picture", meta.getProperty("nb_picture"));
            m.put("package_filename", stem);
            m.put("package_file_size_kbytes", String.valueOf((size + 999) / 1000));
            m.put("package_version", date);
            m.put("price", "free");
            m.put("bd_filemane", "");
            m.put("bd_file_format_version", "");
            m.put("image_file_format_version", "");
            appendCatalog(xml, m);
        }
        return xml.append("</CATALOGS>\n").toString();
    }

    /** ?product=P&user_email=E&name=N: deletes that upload; false when there was none. */
    static boolean cloudRemove(Map<String, String> p) throws Exception {
        return removeCloud(productFolder(required(p, "product")), required(p, "user_email"), required(p, "name"));
    }

    static boolean removeCloud(File folder, String email, String name) throws IOException {
        boolean removed = false;
        for (File cloud : cloudFiles(folder)) {
            Properties meta = load(cloud);
            if (email.equals(meta.getProperty("user_email")) && name.equals(meta.getProperty("name"))) {
                String stem = cloud.getName().substring(0, cloud.getName().length() - ".cloud".length());
                Files.deleteIfExists(new File(folder, stem + ".xls").toPath());
                Files.deleteIfExists(new File(folder, stem + ".zip").toPath());
                Files.delete(cloud.toPath());
                removed = true;
            }
        }
        return removed;
    }

    static List<File> cloudFiles(File folder) {
        File[] f = folder.listFiles((d, n) -> n.endsWith(".cloud"));
        List<File> list = new ArrayList<>(f == null ? List.of() : List.of(f));
        list.sort(null);
        return list;
    }

    // ---------------------------------------------------------------- archives and avatars

    /**
     * Multipart POST of one file field (any name, the app's is uploaded_file), with product (default:
     * the product of server.properties) and type (optional, one name: avatar) in the query or as text
     * fields. Stored as www/public/PRODUCT[/TYPE]/FILENAME and served back from /public/...; the XML
     * files of an uploaded .zip are also extracted next to it. A collection archive (PREFIX_UPLOADS +
     * EMAIL.zip) is also taken by Logi-Collector, which publishes it back as its export of that user:
     * www/public/LOGICOLLECTOR_FOLDER/LOGICOLLECTOR_PREFIX + EMAIL.zip, where the app imports from.
     */
    static String upload(Map<String, String> p) throws Exception {
        File folder = inside(www, "public/" + safe(p.getOrDefault("product", config.getProperty("product"))));
        String sub = p.getOrDefault("type", "");
        if (!sub.isEmpty()) folder = new File(folder, safe(sub));
        Files.createDirectories(folder.toPath());
        if (fileNames.get().isEmpty()) throw new IllegalArgumentException("no file");
        for (Map.Entry<String, String> f : fileNames.get().entrySet()) {
            File target = new File(folder, safe(new File(f.getValue()).getName()));
            byte[] bytes = files.get().get(f.getKey());
            Files.write(target.toPath(), bytes);
            String archive = config.getProperty("prefix_uploads", "");
            if (sub.isEmpty() && !archive.isEmpty() && target.getName().startsWith(archive) && target.getName().endsWith(".zip")) {
                File lc = inside(www, "public/" + safe(config.getProperty("logicollector_folder")));
                Files.createDirectories(lc.toPath());
                String name = config.getProperty("logicollector_prefix") + target.getName().substring(archive.length());
                Files.write(new File(lc, name).toPath(), bytes);
            }
            if (target.getName().endsWith(".zip")) {
                try (ZipInputStream zin = new ZipInputStream(new java.io.ByteArrayInputStream(bytes))) {
                    for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
                        String entryName = new File(e.getName()).getName();
                        if (!e.isDirectory() && entryName.endsWith(".xml")) {
                            Files.copy(zin, new File(folder, safe(entryName)).toPath(), StandardCopyOption.REPLACE_EXISTING);
                        }
                    }
                }
            }
        }
        return "OK";
    }

    /** ?email=E&product=P&prefix_uploads=X: yyyy-MM-dd of the archive X+E uploaded for P, "" if none. */
    static String cloudDate(Map<String, String> p) throws IOException {
        File folder = inside(www, "public/" + safe(required(p, "product")));
        String start = p.getOrDefault("prefix_uploads", "") + required(p, "email");
        long latest = 0;
        File[] f = folder.listFiles((d, n) -> n.startsWith(start + "."));
        if (f != null) for (File file : f) latest = Math.max(latest, file.lastModified());
        return latest == 0 ? "" : new SimpleDateFormat("yyyy-MM-dd").format(new Date(latest));
    }

    // ---------------------------------------------------------------- packages

    /**
     * Zips every packages/STEM folder into www/catalogs/PRODUCT/STEM.zip: the package XML at the
     * root, then CATALOG_REF/SUBLEVEL_REF/ folders with a generated PNG for every picture the
     * objects name. The catalog icon is generated into www/catalogs/ICONS_FOLDER/.
     */
    static void buildPackages() throws Exception {
        File[] sources = new File(data, "packages").listFiles(File::isDirectory);
        if (sources == null) return;
        File out = productFolder();
        File icons = inside(www, "catalogs/" + config.getProperty("icons_folder"));
        Files.createDirectories(icons.toPath());
        String xmlName = config.getProperty("package_xml");
        for (File src : sources) {
            File xmlFile = new File(src, xmlName);
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile);
            Element catalog = (Element) doc.getElementsByTagName("CATALOG").item(0);
            String catalogRef = text(catalog, "CATALOG_REF");
            String icon = text(catalog, "CATALOG_ICON_FILENAME");
            if (!icon.isEmpty()) {
                Files.write(new File(icons, icon).toPath(), png(text(catalog, "CATALOG_NAME"), 96));
            }
            Map<String, Set<String>> pictures = new LinkedHashMap<>();
            NodeList sublevels = doc.getElementsByTagName("SUBLEVEL");
            for (int i = 0; i < sublevels.getLength(); i++) {
                pictures.put(text((Element) sublevels.item(i), "SUBLEVEL_REF"), new LinkedHashSet<>());
            }
            NodeList objects = doc.getElementsByTagName("OBJECT");
            for (int i = 0; i < objects.getLength(); i++) {
                Element o = (Element) objects.item(i);
                Set<String> names = pictures.computeIfAbsent(text(o, "OBJ_SUBLEVEL_REF"), k -> new LinkedHashSet<>());
                for (String tag : new String[]{"OBJ_PICTURE_FILENAME", "OBJ_PICTURE_FILENAME_2", "OBJ_PICTURE_FILENAME_3",
                        "OBJ_PICTURE_FILENAME_4", "OBJ_PICTURE_FILENAME_5"}) {
                    String picture = text(o, tag);
                    if (!picture.isEmpty()) names.add(picture);
                }
            }
            File zip = new File(out, src.getName() + ".zip");
            try (ZipOutputStream z = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
                z.putNextEntry(new ZipEntry(xmlName));
                z.write(Files.readAllBytes(xmlFile.toPath()));
                z.closeEntry();
                z.putNextEntry(new ZipEntry(catalogRef + "/"));
                z.closeEntry();
                for (Map.Entry<String, Set<String>> sub : pictures.entrySet()) {
                    // Directory entries first: the app's unzip creates folders only from them.
                    z.putNextEntry(new ZipEntry(catalogRef + "/" + sub.getKey() + "/"));
                    z.closeEntry();
                    for (String picture : sub.getValue()) {
                        z.putNextEntry(new ZipEntry(catalogRef + "/" + sub.getKey() + "/" + picture));
                        z.write(png(picture.replaceAll("\\.[^.]*$", ""), 160));
                        z.closeEntry();
                    }
                }
            }
            File meta = new File(src, "catalog.properties");
            if (meta.exists()) {
                Files.copy(meta.toPath(), new File(out, src.getName() + ".properties").toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    /** A small square PNG in a colour taken from the label, with the label written on it. */
    static byte[] png(String label, int size) throws IOException {
        BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int h = label.hashCode();
        g.setColor(new Color(80 + (h & 0x7f), 80 + ((h >> 8) & 0x7f), 80 + ((h >> 16) & 0x7f)));
        g.fillRect(0, 0, size, size);
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, size / 8));
        g.drawString(label, size / 16, size / 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- request helpers

    /** File fields of the current multipart request: field name to bytes, and to the file name sent. */
    static final ThreadLocal<Map<String, byte[]>> files = ThreadLocal.withInitial(LinkedHashMap::new);
    static final ThreadLocal<Map<String, String>> fileNames = ThreadLocal.withInitial(LinkedHashMap::new);

    /** Query parameters, then url-encoded or multipart body fields. */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        files.get().clear();
        fileNames.get().clear();
        Map<String, String> p = new LinkedHashMap<>();
        decodeForm(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) return p;
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decodeForm(new String(body, StandardCharsets.UTF_8), p);
        } else if (type.startsWith("multipart/form-data")) {
            String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
            multipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), p);
        }
        return p;
    }

    static void decodeForm(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    static void multipart(byte[] body, byte[] boundary, Map<String, String> p) {
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF after the boundary
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, boundary, headersEnd);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2); // CRLF before the boundary
            String name = headers.replaceAll("(?is).*?\\bname=\"([^\"]*)\".*", "$1");
            if (headers.matches("(?is).*\\bfilename=\"[^\"]*\".*")) {
                files.get().put(name, content);
                fileNames.get().put(name, headers.replaceAll("(?is).*\\bfilename=\"([^\"]*)\".*", "$1"));
            } else {
                p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        if (from < 0) return -1;
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void send(HttpExchange ex, int code, String text) throws IOException {
        if (!ex.getResponseHeaders().containsKey("Content-Type")) {
            ex.getResponseHeaders().set("Content-Type", text.startsWith("<?xml") ? "text/xml; charset=utf-8" : "text/plain; charset=utf-8");
        }
        send(ex, code, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, byte[] bytes) throws IOException {
        // A fixed length: the app reads Content-Length for its progress and refuses 0.
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    static String required(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new IllegalArgumentException("missing " + key);
        return v;
    }

    // ---------------------------------------------------------------- file helpers

    static File productFolder() throws IOException {
        return productFolder(config.getProperty("product"));
    }

    static File productFolder(String product) throws IOException {
        File f = inside(www, "catalogs/" + safe(product));
        Files.createDirectories(f.toPath());
        return f;
    }

    /** The file at a relative path below base; a path leaving base is refused. */
    static File inside(File base, String relative) throws IOException {
        File f = new File(base, relative).getCanonicalFile();
        if (!f.toPath().startsWith(base.getCanonicalFile().toPath())) throw new IllegalArgumentException("bad path");
        return f;
    }

    /** A name usable as one file name: no separators, no "..". */
    static String safe(String s) {
        String r = s.replaceAll("[^A-Za-z0-9._@-]", "_");
        if (r.isEmpty() || r.startsWith(".")) throw new IllegalArgumentException("bad name");
        return r;
    }

    static Properties load(File f) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(f)) {
            p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
        }
        return p;
    }

    static String text(Element parent, String tag) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) return n.getTextContent().trim();
        }
        return "";
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
