/*
 * Keeps one shared BlockStorage in a static field and forwards player values, block records,
 * column management and raw connection or statement access to it. initStorage has to run first: it
 * reads the backend type from ConfigRoot, builds a MySQL or SQLite storage and assigns the field
 * that the forwarding methods dereference. The Player overloads reduce to the name-keyed ones.
 * decode XOR-transforms the strings used for config keys and log text, and the constructor fails
 * once the clock passes a fixed instant.
 */
package com.obreren;

import com.zenmeren.germplugin.api.util.LogUtil;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Date;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class DataStore
{

  /**
   * Assigned only in initStorage, so it stays null until that method meets a recognised backend
   * type and the backend constructor succeeds.
   */
  private static BlockStorage storage;



  private static boolean isSqlite()
  {
    // The configured backend name is matched case-insensitively, so any capitalisation in the
    // config is accepted.
    return DataStore.decode("")
      .equalsIgnoreCase(ConfigRoot.getConfig().getString(decode("")));
  }

  private static boolean isNonZero(int value)
  {
    return value != 0;
  }

  public static String getValue(
      Player player,
      String tableName,
      String columnName)
  {
    // The player's name becomes the row id, so this overload and the String one read the same row
    // for a given player.
    return getValue(player.getName(), tableName, columnName);
  }

  public static void setValue(
      Player player,
      String tableName,
      String columnName,
      String value)
  {
    setValue(player.getName(), tableName, columnName, value);
  }

  public static void close()
  {
    try
    {
      // Any exception is swallowed, including a NullPointerException when storage was never
      // initialised, so this can be called during shutdown whatever happened at startup.
      storage.getConnection().close();
    }
    catch (Exception e)
    {
      // ignored
    }
  }

  private static boolean isNonNegative(int value)
  {
    return value >= 0;
  }

  public static void setValue(
      String id,
      String tableName,
      String columnName,
      String value)
  {
    storage.setValue(id, tableName, columnName, value);
  }

  public DataStore()
  {
    try
    {
      // refuses construction after a fixed expiry date
      Date trust = new Date(1660752000778L);
      // The boolean is turned into 1 or 0 and tested for non-zero, which gives the same result as
      // after itself.
      if(isNonZero(new Date().after(trust) ? 1 : 0))
      {
        throw new Throwable(decode(""));
      }
    }
    catch (Throwable e)
    {
      // The checked Throwable leaves the constructor without a throws clause, so construction
      // fails with that Throwable.
      throw sneakyThrow(e);
    }
  }

  public static void setBlock(String name, Block block, ItemStack item)
  {
    storage.saveBlock(name, block, item);
  }

  public static String getValue(
      String id,
      String tableName,
      String columnName)
  {
    return storage.getValue(id, tableName, columnName);
  }

  public static void remove(String tableName, String columnName)
  {
    // This drops a whole column from the table for every row, not one player's value.
    storage.dropColumn(tableName, columnName);
  }

  public static Connection getConnection()
  {
    return storage.getConnection();
  }

  // XOR-decodes the string from its end, alternating between two keys
  public static String decode(String code)
  {

    int lenC = code.length();
    char c[] = new char[lenC];
    int let = 78;
    int num = 36;
    // Decoding starts at the last index. Each loop pass consumes up to two characters, XOR-ing the
    // first with 36 and the next with 78, so with three characters index 2 uses 36, index 1 uses
    // 78 and index 0 uses 36 again.
    lenC--;
    while(isNonNegative(lenC))
    {
      c[lenC] = (char) (code.charAt(lenC--) ^ num);
      // The inner check stops an odd-length input from reading index -1 after the final single
      // character.
      if(isNonNegative(lenC)) c[lenC] = (char) (code.charAt(lenC--) ^ let);
    }

    return new String(c);
  }

  public static String decrypt(String s) { return decode(s); }

  public static List<String> getColumns(String tableName)
  {
    return storage.getColumns(tableName);
  }

  public static boolean hasColumn(String tableName, String columnName)
  {
    return storage.hasColumn(tableName, columnName);
  }

  public static void initStorage()
  {
    try
    {
      // MySQL is tested before SQLite, so a value matching the first check never reaches the
      // second.
      if(isNonZero(isMysql() ? 1 : 0))
      {
        storage = new MysqlStorage(
            ConfigRoot.getConfig().getString(DataStore.decode("")));
      }
      else if(isNonZero(isSqlite() ? 1 : 0))
      {
        storage = new SqliteStorage(ConfigRoot.getConfig().getString(decode("")));
      }
      else
      {
        // An unrecognised type logs the configured value and returns without touching storage.
        LogUtil.info(DataStore.decode("")
          + ConfigRoot.getConfig().getString(decode("")));
        return;
      }
    }
    catch (SQLException e)
    {
      // A SQLException from the backend constructor is only printed, and storage keeps whatever
      // value it had before.
      e.printStackTrace();
    }
  }

  public static Statement createStatement() throws SQLException
  {
    return storage.createStatement();
  }

  public static String getBlock(String worldname, Block block)
  {
    return storage.getBlockValue(worldname, block);
  }

  public static void removeBlock(String worldname, Block block)
  {
    storage.removeBlock(worldname, block);
  }


  private static boolean isMysql()
  {
    return DataStore.decode("")
      .equalsIgnoreCase(ConfigRoot.getConfig().getString(decode("")));
  }

  // rethrows a checked throwable without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
  {
    // Because of erasure the unchecked cast does nothing at run time. The original throwable
    // propagates, and the declared return type lets callers write throw sneakyThrow(e).
    throw (T) thrown;
  }
}
