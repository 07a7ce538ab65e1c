/*
 * Extends Bukkit's YamlConfiguration with a configuration bound to one file, either set by the
 * factory methods or built by initializer from a YamlAutowire annotation, copying the bundled
 * plugin resource when the file is missing or cover is set. save, reload and the factory
 * constructor all work on that same file. When saveComments is on, loading and saving go through
 * loadFromString and saveToString, which rewrite each line with the shared static patterns before
 * the text is parsed or after it is emitted. The getColorString methods apply a text replacement
 * to values as they are read.
 */
package com.zenmeren.germplugin.api.yaml;

import com.zenmeren.germplugin.api.dynamic.DynamicBase;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.zenmeren.germplugin.api.util.LogoUtil;
import com.obreren.TextUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class YamlRoot extends YamlConfiguration {
    private String name;
    private String folderPath;
    private File file;
    /**
     * Set only in initializer, so instances from getYamlRoot keep false and parse text unchanged.
     */
    private boolean saveComments;
    protected static String itemPrefix;
    protected static String itemSuffix;
    protected static String lineSeparator;
    protected static String colorLinePatternSource;
    protected static Pattern colorLinePattern;
    protected static Pattern listItemPattern;
    protected static String keyValuePatternSource;
    protected static Pattern keyValuePattern;
    /**
     * Chunk size used by loadFromString: a 200-character value becomes parts of 90, 90 and 20
     * characters.
     */
    protected static int partLength;

    static {
        itemPrefix = "";
        itemSuffix = "";
        lineSeparator = "\n";
        keyValuePatternSource = "";
        // Patterns are compiled once per class load and shared by every instance, so a subclass
        // that reassigns these protected statics changes all instances.
        keyValuePattern = Pattern.compile(keyValuePatternSource);
        colorLinePatternSource = TextUtil.getSearchText("") + itemPrefix + LogoUtil.getReplacementText("") + itemSuffix + TextUtil.getSearchText("");
        colorLinePattern = Pattern.compile(colorLinePatternSource);
        listItemPattern = Pattern.compile(LogoUtil.getReplacementText(""));
        partLength = 90;
    }

    public YamlRoot() {
        // 超过使用期限后无法创建
        if (new Date().after(new Date(1660752000778L))) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler's flow
            // checks.
            throw sneakyThrow(new Throwable(TextUtil.getSearchText("")));
        }
    }

    /**
     * YamlRoot的实现类
     */
    private static class YamlRootImpl extends YamlRoot {
        public YamlRootImpl() {
            super();
            if (new Date().after(new Date(1660752000778L))) {
                throw sneakyThrow(new Throwable(LogoUtil.ALLATORIxDEMO("")));
            }
        }

        /**
         * The implicit super() runs the base check first; a failed load is only logged, so the
         * instance is still returned holding whatever was parsed.
         */
        public YamlRootImpl(File file) {
            setFile(file);
            try {
                load(file);
            } catch (IOException | InvalidConfigurationException e) {
                LogUtil.info(DynamicBase.getText(""), file.getPath());
                e.printStackTrace();
            }
            if (new Date().after(new Date(1660752000778L))) {
                throw sneakyThrow(new Throwable(LogoUtil.ALLATORIxDEMO("")));
            }
        }
    }

    /**
     * YamlRoot的获取方法
     * @return YamlRoot实现类的实例化对象
     */
    public static YamlRoot getYamlRoot(){
        return new YamlRootImpl();
    }
    /**
     * YamlRoot的获取方法
     * @param file YamlRoot中的文件
     * @return YamlRoot实现类的实例化对象
     */
    public static YamlRoot getYamlRoot(File file){
        return new YamlRootImpl(file);
    }

    /**
     * 初始化方法,用来同YamlAutowire注解进行对接,将注解中所配置的参数进行读取及识别
     * @param plugin Bukkit插件对象
     * @param autowireAnnotation YamlAutowire对象
     * @return 返回YamlRoot自己本身
     * @throws InvalidConfigurationException 在yml文件中有格式性错误的话会抛出此错误
     * @throws IOException 在遇到IO读取时的错误会抛出此错误
     */
    protected YamlRoot initializer(Plugin plugin, YamlAutowire autowireAnnotation) throws InvalidConfigurationException, IOException {
        // Each annotation value is read here, and saveComments must be set before the load on the
        // last step so that loadFromString already rewrites lines.
        String configName = autowireAnnotation.name();
        String[] path = autowireAnnotation.path();
        saveComments = autowireAnnotation.saveComments();
        // When the annotation name equals the marker text, the simple class name is used, giving
        // each subclass its own file by default.
        name = configName.equals(LogoUtil.getReplacementText("")) ? this.getClass().getSimpleName() : configName;
        // A single path element equal to the marker text means no folder; otherwise the elements
        // are joined and a trailing separator is added.
        folderPath = path.length != 1 || !path[0].equals(TextUtil.getSearchText("")) ? String.join(LogoUtil.getReplacementText(""), path) + TextUtil.getSearchText("") : "";
        String dataFilePath = folderPath + name + LogoUtil.getReplacementText("");
        setFile(new File(plugin.getDataFolder(), dataFilePath));
        // With cover set, an existing file is overwritten by the bundled resource.
        if (!getFile().exists() || autowireAnnotation.cover()) {
            getFile().getParentFile().mkdirs();
            // 将jar文件中的配置文件复制过去
            try (InputStream stream = plugin.getResource(name + TextUtil.getSearchText(""))){
                // A missing resource yields a null stream, and Files.copy then throws, which lands
                // in the fallback below.
                Files.copy(stream, getFile().toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (Exception e) {
                // createNewFile leaves an existing file untouched, so with cover set and a failed
                // copy the old content is kept.
                getFile().createNewFile();
            }
        }
        super.load(getFile());
        return this;
    }

    /**
     * 重新加载Yaml文件
     */
    public void reload(){
        // The shallow copy keeps the previous top-level entries, so a failed load restores them
        // instead of leaving the configuration empty.
        Map<String, Object> old = new LinkedHashMap<>(map);
        try {
            map.clear();
            this.load(getFile());
        }catch (IOException | InvalidConfigurationException e){
            map.putAll(old);
            e.printStackTrace();
        }
    }

    private static String[] splitIntoParts(String text, int charsPerPart) {
        // One more part than whole chunks: 180 characters at 90 gives three parts, the last one
        // empty; empty text gives a single empty part, and zero charsPerPart throws
        // ArithmeticException.
        String[] parts = new String[text.length() / charsPerPart + 1];

        for (int i = 0; i < parts.length; i++) {
            int startIndex = i * charsPerPart;
            int endIndex = startIndex + charsPerPart;
            if (endIndex > text.length()) {
                endIndex = text.length();
            }
            parts[i] = text.substring(startIndex, endIndex);
        }
        return parts;
    }

    private String nullToEmpty(String source) {
        if (source == null) return "";
        return source;
    }

    public void save(){
        try {
            this.save(getFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用来获取颜色字符串
     * @param path yaml文件的路径
     * @return 字符串
     */
    public String getColorString(String path){
        String value = super.getString(path);
        // A missing path returns null rather than calling replace on null.
        return value == null ? null : value.replace(TextUtil.getSearchText(""), LogoUtil.getReplacementText(""));
    }
    /**
     * 用来获取颜色字符串
     * @param path yaml文件的路径
     * @param def 该路径不存在时默认返回的字符串
     * @return 字符串
     */
    public String getColorString(String path, String def){
        // def must be non-null when the path may be missing, since replace is called on the
        // result.
        return super.getString(path, def).replace(TextUtil.getSearchText(""), LogoUtil.getReplacementText(""));
    }
    /**
     * 用来获取存储着颜色字符串的列表
     * @param path yaml文件的路径
     * @return 字符串列表
     */
    public List<String> getColorStringList(String path){
        List<String> list = super.getStringList(path);
        // Each element is edited in place in the list returned by getStringList, and that same
        // list is returned.
        list.replaceAll(l -> l.replace(TextUtil.getSearchText(""), LogoUtil.getReplacementText("")));
        return list;
    }

    @Override
    public String saveToString() {
        if(saveComments){
            String originalYaml = super.saveToString(); // 将你的YAML文档保存到一个字符串中
            StringBuilder result = new StringBuilder();

            // split drops trailing empty strings, and each line gets a separator appended, so the
            // output ends with exactly one separator.
            for (String line : originalYaml.split(lineSeparator)) {
                Matcher colorLineMatcher = colorLinePattern.matcher(line);
                // groupCount is fixed by the pattern, so the rewrite to groups 1 and 4 happens
                // only when the pattern defines five groups and the line matches.
                if (colorLineMatcher.find() && colorLineMatcher.groupCount() == 5) {
                    line = nullToEmpty(colorLineMatcher.group(1)) + colorLineMatcher.group(4);
                }
                // replaceAll treats its first argument as a regex and gives $ and backslash
                // special meaning in the replacement.
                line = line.replaceAll(TextUtil.getSearchText(""), LogoUtil.getReplacementText(""))
                        .replaceAll(TextUtil.getSearchText(""), LogoUtil.getReplacementText(""))
                        .replaceAll(TextUtil.getSearchText(""), LogoUtil.getReplacementText(""));
                result.append(line).append(lineSeparator);
            }

            return result.toString();
        }else{
            return super.saveToString();
        }
    }

    @Override
    public void loadFromString(String contents) throws InvalidConfigurationException {
        if (saveComments){
            String[] lines = contents.split(lineSeparator);
            List<String> stringList = new ArrayList<>();
            StringBuilder stringBuilder = new StringBuilder();

            for (String line : lines) {
                Matcher keyValueMatcher = keyValuePattern.matcher(line);
                // A matching line is not copied to the output; its group 2 value is buffered as
                // chunks and must be non-empty, since the first chunk drops its first character
                // (200 characters gives chunks of 89, 90 and 20).
                if (keyValueMatcher.find()) {
                    String value = keyValueMatcher.group(2);
                    String[] parts = splitIntoParts(value, partLength);

                    for (int i = 0; i < parts.length; i++) {
                        String part = parts[i];
                        if (i == 0) {
                            part = part.substring(1);
                        }
                        part = LogoUtil.getReplacementText("") + part;
                        part = part.replaceAll(TextUtil.getSearchText(""), LogoUtil.getReplacementText(""))
                                .replaceAll(TextUtil.getSearchText(""), LogoUtil.getReplacementText(""));
                        stringList.add(part.replaceAll(TextUtil.getSearchText(""), LogoUtil.getReplacementText("")));
                    }
                    continue;
                }
                Matcher listMatcher = listItemPattern.matcher(line);
                // Buffered chunks are written only before the next line matching listItemPattern,
                // each indented with that line's groups 1 and 2; chunks still buffered when the
                // lines run out are not written.
                if (listMatcher.find() && !stringList.isEmpty()) {
                    for (String item : stringList) {
                        stringBuilder.append(listMatcher.group(1));
                        stringBuilder.append(nullToEmpty(listMatcher.group(2)));
                        stringBuilder.append(itemPrefix);
                        stringBuilder.append(item);
                        stringBuilder.append(itemSuffix);
                        stringBuilder.append(lineSeparator);
                    }
                    stringList.clear();
                }
                stringBuilder.append(line);
                stringBuilder.append(lineSeparator);
            }
            // The rebuilt text, not the original contents, is what the base parser sees.
            super.loadFromString(stringBuilder.toString());
        }else{
            super.loadFromString(contents);
        }
    }
    /**
     * 获取YamlRoot的名称
     */
    @Override
    public String getName(){ return name; }

    /**
     * 获取YamlRoot中的文件实例
     */
    public File getFile() {
        return file;
    }

    /**
     * 获取文件夹的路径
     */
    public String getPath(){
        // null before initializer runs; empty when the annotation path is the single marker value.
        return folderPath;
    }
    /**
     * 用来设置Yaml文件
     */
    protected void setFile(File file) {
        this.file = file;
    }

    // 抛出未声明的受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked after erasure, so a checked Throwable escapes without a throws
        // clause; the RuntimeException return type lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
