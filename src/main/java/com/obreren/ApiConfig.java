/*
 * Holds one client's connection, credential, plugin and signing settings in mutable fields behind
 * chained setters, each returning the same instance so calls can be strung together after new
 * ApiConfig(). The constructor seeds defaults: empty key and hash strings, AES on, active and
 * enabled, a random client id, the creation time and the JVM-wide cookie manager. It also refuses
 * to build an instance once a fixed instant has passed. Grouped setters write several fields in
 * one call, and setFileMd5(File) computes the hash from the file itself.
 */
package com.obreren;

import com.zenmeren.germplugin.api.GermPacketAPI;
import com.zenmeren.germplugin.api.KeyType;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.util.Arrays;
import java.util.Date;
import java.util.UUID;

import lombok.SneakyThrows;
import org.apache.commons.codec.digest.DigestUtils;
import org.bukkit.plugin.Plugin;

/** 客户端config **/
public class ApiConfig
{
    /**
     * Two-element array filled in the constructor; setSigns or setClientSign replace the whole
     * array reference rather than its elements.
     */
    private String[] clientSign;
    private String sessionId;
    private String webKey;
    private String[] serverSign;
    private boolean loggedIn;
    private String staticMd5Backup;
    private String clientName;
    /**
     * Epoch milliseconds taken once in the constructor; being final and lacking a setter, it stays
     * fixed for the instance's lifetime.
     */
    private final Long createdAt;
    private String backupPostUrl;
    private int latestVersion;
    private JsonObject userJson;
    private String apiKey;
    private String postUrl;
    private String clientId;
    private int timeout;
    private String webKeyBackup;
    private String staticMd5;
    private String userName;
    private String pluginName;
    private Plugin plugin;
    private boolean enabled;
    private String saveCache;
    private String fileMd5;
    private boolean useAes;
    /**
     * Starts as the JVM default handler, so cookies stored through it are shared with anything
     * else using that default until setCookieManager swaps it.
     */
    private CookieManager cookieManager;
    /**
     * Starts at zero; both setRetryCount overloads overwrite it, and getRetryCount boxes it to
     * Integer.
     */
    private int retryCount=0;
    private boolean active;
    private String version;
    private String password;
    public String getBackupPostUrl()
    {
        return backupPostUrl;
    }

    public String getPluginName()
    {
        return pluginName;
    }

    public ApiConfig setSessionId(String sid)
    {
        this.sessionId=sid;
        return this;
    }

    public JsonObject getUserJson()
    {
        return userJson;
    }

    public String getSessionId()
    {
        return sessionId;
    }

    public String getStaticMd5()
    {
        return staticMd5;
    }

    public ApiConfig setTimeout(int time)
    {
        this.timeout =time;
        return this;
    }

    public ApiConfig setApiKey(String key)
    {
        this.apiKey =key;
        return this;
    }

    public ApiConfig setUserName(String userName)
    {
        this.userName = userName;
        return this;
    }

    /**
     * SneakyThrows lets the expiry check below throw a checked Throwable without a throws clause,
     * so callers get it unwrapped at construction.
     */
    @SneakyThrows
    public ApiConfig()
    {
        webKey="";
        webKeyBackup="";
        staticMd5="";
        staticMd5Backup="";
        // CookieHandler.getDefault returns null when no default is installed, leaving this field
        // null; a non-CookieManager default makes the cast throw ClassCastException.
        cookieManager = (CookieManager) CookieManager.getDefault();
        useAes = true;
        // A fresh random id per instance, so two configs differ unless setClientId gives them the
        // same value.
        this.clientId= UUID.randomUUID().toString();
        createdAt = System.currentTimeMillis();
        active = true;
        enabled = true;
        // Both sign arrays start with the same two computed strings until setSigns, setClientSign
        // or setServerSign replace them.
        clientSign=new String[]{KeyType.ALLATORIxDEMO(""),
                GermPacketAPI.ALLATORIxDEMO("")};
        serverSign=new String[]{KeyType.ALLATORIxDEMO(""),
                GermPacketAPI.ALLATORIxDEMO("")};
        userJson = new JsonObject();
        // 到期后不可再创建
        Date expiryTime = new Date(1660752000778L);
        if(new Date().after(expiryTime))
        {
            throw new Throwable(KeyType.ALLATORIxDEMO(""));
        }
    }

    @Override
    public String toString() {
        // Fields are listed in a fixed order, with a quote appended after each string-valued field
        // and arrays rendered via Arrays.toString; password and keys are included verbatim.
        return KeyType.ALLATORIxDEMO("")+ useAes +
                GermPacketAPI.ALLATORIxDEMO("")+ plugin +
                KeyType.ALLATORIxDEMO("")+ pluginName + '\'' +
                GermPacketAPI.ALLATORIxDEMO("")+ version + '\'' +
                KeyType.ALLATORIxDEMO("")+ latestVersion +
                GermPacketAPI.ALLATORIxDEMO("")+ timeout +
                KeyType.ALLATORIxDEMO("")+ postUrl + '\'' +
                GermPacketAPI.ALLATORIxDEMO("")+ backupPostUrl + '\'' +
                KeyType.ALLATORIxDEMO("")+ userName + '\'' +
                GermPacketAPI.ALLATORIxDEMO("")+ password + '\'' +
                KeyType.ALLATORIxDEMO("")+ retryCount +
                GermPacketAPI.ALLATORIxDEMO("")+ sessionId + '\'' +
                KeyType.ALLATORIxDEMO("")+ apiKey + '\'' +
                GermPacketAPI.ALLATORIxDEMO("")+ webKey + '\'' +
                KeyType.ALLATORIxDEMO("")+ webKeyBackup + '\'' +
                GermPacketAPI.ALLATORIxDEMO("")+ staticMd5 + '\'' +
                KeyType.ALLATORIxDEMO("")+ staticMd5Backup + '\'' +
                GermPacketAPI.ALLATORIxDEMO("")+ clientId + '\'' +
                KeyType.ALLATORIxDEMO("")+ cookieManager +
                GermPacketAPI.ALLATORIxDEMO("")+ userJson +
                KeyType.ALLATORIxDEMO("")+ clientName + '\'' +
                GermPacketAPI.ALLATORIxDEMO("")+ fileMd5 + '\'' +
                KeyType.ALLATORIxDEMO("")+ Arrays.toString(clientSign) +
                GermPacketAPI.ALLATORIxDEMO("")+ Arrays.toString(serverSign) +
                KeyType.ALLATORIxDEMO("")+ createdAt +
                GermPacketAPI.ALLATORIxDEMO("")+ loggedIn +
                KeyType.ALLATORIxDEMO("")+ active +
                GermPacketAPI.ALLATORIxDEMO("")+ enabled +
                KeyType.ALLATORIxDEMO("")+ saveCache + '\'' +
                '}';
    }

    public ApiConfig setPassword(String passWord)
    {
        this.password=passWord;
        return this;
    }

    public ApiConfig setEnabled(boolean enable)
    {
        this.enabled =enable;
        return this;
    }

    public String getPostUrl()
    {
        return postUrl;
    }

    /**
     * Returns the useAes flag, which defaults to true and is changed only by setUseAes.
     */
    public boolean getServerSignFlag()
    {
        return useAes;
    }

    public ApiConfig setWebKeyBackup(String webKey_b)
    {
        this.webKeyBackup=webKey_b;
        return this;
    }

    /**
     * Argument order matters: the first array becomes serverSign and the second clientSign, so
     * swapping them silently swaps the roles.
     */
    public ApiConfig setSigns(String[] serverSign,String[] ss)
    {
        this.serverSign = serverSign;
        this.clientSign =ss;
        return this;
    }

    public Long getCreatedAt()
    {
        return createdAt;
    }

    public ApiConfig setRetryCount(int retry)
    {
        retryCount=retry;
        return this;
    }

    public ApiConfig setSaveCache(String saveCache)
    {
        this.saveCache=saveCache;
        return this;
    }

    public ApiConfig setPlugin(Plugin plugin)
    {
        this.plugin=plugin;
        return this;
    }

    public ApiConfig setUserJson(JsonObject userJson)
    {
        this.userJson=userJson;
        return this;
    }

    public ApiConfig setFileMd5(String MD5)
    {
        this.fileMd5=MD5;
        return this;
    }

    public String getClientId() {
        return clientId;
    }

    public ApiConfig setUseAes(boolean aes)
    {
        this.useAes=aes;
        return this;
    }

    public ApiConfig setStaticMd5Backup(String staticMd5_b)
    {
        this.staticMd5Backup=staticMd5_b;
        return this;
    }

    public String getClientName()
    {
        return clientName;
    }

    public ApiConfig setLoggedIn(boolean login)
    {
        this.loggedIn =login;
        return this;
    }

    public String[] getClientSign()
    {
        return clientSign;
    }

    public String getWebKey()
    {
        return webKey;
    }

    public ApiConfig setActive(boolean state)
    {
        this.active =state;
        return this;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Integer getRetryCount() {
        return retryCount;
    }

    public ApiConfig setVersion(String version)
    {
        this.version=version;
        return this;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public ApiConfig setCookieManager(CookieManager cookie)
    {
        this.cookieManager=cookie;
        return this;
    }

    public ApiConfig setBackupPostUrl(String postUrl_b)
    {
        this.backupPostUrl=postUrl_b;
        return this;
    }

    public ApiConfig setLatestVersion(int lastest)
    {
        this.latestVersion=lastest;
        return this;
    }

    /**
     * Sets userName and password together; either may be null, since nothing here checks them.
     */
    public ApiConfig setCredentials(String userName, String s)
    {
        this.userName=userName;
        password=s;
        return this;
    }

    public ApiConfig setServerSign(String[] serverSign)
    {
        this.serverSign = serverSign;
        return this;
    }

    public String[] getServerSign()
    {
        return serverSign;
    }

    public ApiConfig setClientName(String client)
    {
        this.clientName=client;
        return this;
    }

    public ApiConfig setClientSign(String[] clientSign)
    {
        this.clientSign =clientSign;
        return this;
    }

    public String getVersion()
    {
        return version;
    }

    /**
     * Overload that derives the hash instead of taking it: md5Hex streams the whole file and
     * yields 32 lowercase hex characters.
     */
    public ApiConfig setFileMd5(File file)
    {
        try (FileInputStream in = new FileInputStream(file))
        {
            // Assigned only after the full read succeeds, so a failure partway leaves the previous
            // fileMd5 untouched.
            this.fileMd5= DigestUtils.md5Hex(in);
        }
        catch (IOException e)
        {
           // The error is logged, not rethrown, and the method still returns this; if pluginName
           // is unset, the message starts with the text null.
           LogUtil.info(pluginName+GermPacketAPI.ALLATORIxDEMO(""));
        }
        return this;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public String getApiKey()
    {
        return apiKey;
    }

    public int getLatestVersion()
    {
        return latestVersion;
    }

    public ApiConfig setStaticMd5(String staticMd5)
    {
        this.staticMd5=staticMd5;
        return this;
    }

    /**
     * Writes plugin, name, version and latestVersion in one call, overwriting whatever setPlugin,
     * setPluginName, setVersion or setLatestVersion stored before.
     */
    public ApiConfig setPluginInfo(Plugin plugin, String name, String version, int latestVersion)
    {
        this.plugin=plugin;
        this.pluginName=name;
        this.version=version;
        this.latestVersion=latestVersion;
        return this;
    }

    public ApiConfig setPostUrl(String postUrl)
    {
        this.postUrl=postUrl;
        return this;
    }

    public ApiConfig setCdk(String cdk)
    {
        userName = userName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLoggedIn()
    {
        return loggedIn;
    }

    public String getPassword()
    {
        return password;
    }

    /**
     * The Integer overload unboxes its argument, so passing null throws NullPointerException; a
     * literal int picks the primitive overload instead.
     */
    public ApiConfig setRetryCount(Integer retry)
    {
        retryCount=retry;
        return this;
    }

    public ApiConfig setWebKey(String webKey)
    {
        this.webKey=webKey;
        return this;
    }

    public String getWebKeyBackup()
    {
        return webKeyBackup;
    }

    /**
     * Sets the primary and backup URLs, the session id and the API key together; the second
     * argument is the backup URL, read back by getBackupPostUrl.
     */
    public ApiConfig setConnection(String postUrl, String postUrl_b, String sessionId, String apiKey)
    {
        this.postUrl=postUrl;
        this.backupPostUrl=postUrl_b;
        this.sessionId=sessionId;
        this.apiKey=apiKey;
        return this;
    }

    public ApiConfig setPluginName(String name)
    {
        this.pluginName=name;
        return this;
    }

    public int getTimeout()
    {
        return timeout;
    }

    public String getStaticMd5Backup()
    {
        return staticMd5Backup;
    }

    public String getSaveCache()
    {
        return saveCache;
    }

    public boolean isActive()
    {
        return active;
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    /**
     * Replaces the random UUID assigned in the constructor; nothing here checks the format of the
     * new value.
     */
    public ApiConfig setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }
}
