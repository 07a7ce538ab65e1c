/*
 * Keeps per-block and per-player string values in a SQLite database through one JDBC connection
 * that the constructor opens and sets up. Block methods find rows by world name and integer x, y,
 * z, bound as prepared-statement parameters. Player methods find rows by player name in a column
 * the caller names. Both save paths first run a lookup, then pick an insert or an update depending
 * on whether a row came back. Most methods print a SQLException and return null, false or a
 * partial list instead of throwing it.
 */
package com.obreren;

import com.zenmeren.germplugin.api.exception.YamlBeanException;
import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.util.LogUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;
import org.sqlite.JDBC;

/**
 * Serves the BlockStorage contract from the single connection held below, which nothing in this
 * class closes.
 */
public class SqliteStorage implements BlockStorage {
    /**
     * Assigned once in the constructor; createStatement and getConnection both hand out statements
     * or the connection itself from this one instance.
     */
    private final Connection connection;

    @Override
    public Statement createStatement() throws SQLException {
        // Each call makes a new Statement that the caller owns and has to close; getColumns closes
        // the one it gets.
        return this.connection.createStatement();
    }

    @Override
    public List<String> getColumns(String table) {
        String query;
        ArrayList<String> result = new ArrayList<String>();
        try {
            // The table name is joined into the SQL text between two fixed pieces, not bound as a
            // parameter.
            query = new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(table).append(YamlBeanException.decode("")).toString();
            Statement state = this.createStatement();
            ResultSet rs = state.executeQuery(query);
            try {
                // Adds one string per result row, read by a fixed column label; if a SQLException
                // occurs partway through, the catch below returns whatever had been collected.
                while (rs.next()) {
                    result.add(rs.getString(YamlBeanException.ALLATORIxDEMO("")));
                }
            } catch (Throwable throwable) {
                // Works like try-with-resources: the result set is closed on failure, and any
                // error from closing is added as suppressed to the original throwable before it is
                // rethrown.
                try {
                    if (rs != null) {
                        rs.close();
                    }
                } catch (Throwable throwable2) {
                    throwable.addSuppressed(throwable2);
                }
                throw throwable;
            }
            if (rs != null) {
                rs.close();
            }
            state.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void dropColumn(String tableName, String columnName) {
        // Table and column names are joined into the SQL text and no parameters are bound, so the
        // statement runs as written.
        String query = new StringBuilder().insert(0, YamlBeanException.decode("")).append(tableName).append(YamlBeanException.ALLATORIxDEMO("")).append(columnName).append(YamlBeanException.decode("")).toString();
        PreparedStatement statement = null;
        try {
            statement = this.getConnection().prepareStatement(query);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(statement);
        }
    }

    @Override
    public String getBlockValue(String table, Block block) {
        String worldName = block.getWorld().getName();
        int posX = block.getX();
        int posY = block.getY();
        int posZ = block.getZ();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            String query = new StringBuilder().insert(0, YamlBeanException.decode("")).append(table).append(YamlBeanException.ALLATORIxDEMO("")).toString();
            statement = this.getConnection().prepareStatement(query);
            statement.setString(1, worldName);
            statement.setInt(2, posX);
            statement.setInt(3, posY);
            statement.setInt(4, posZ);
            rs = statement.executeQuery();
            // Only the first matching row is read; a null or empty stored value gives null, the
            // same result as no row at all.
            if (rs.next()) {
                String value = rs.getString(YamlBeanException.decode(""));
                if (value != null && !value.isEmpty()) {
                    return value;
                }
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on the early returns too, so both resources are released on
            // every exit path.
            CloseUtil.closeQuietly(statement);
            CloseUtil.closeQuietly(rs);
        }
        return null;
    }

    @Override
    public void setValue(String playerName, String tableName, String column, String data) {
        // The column name is joined into this lookup and into both write statements below, while
        // the player name is always bound as a parameter.
        String query = new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(column).append(YamlBeanException.decode("")).append(tableName).append(YamlBeanException.ALLATORIxDEMO("")).toString();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = this.getConnection().prepareStatement(query);
            statement.setString(1, playerName);
            rs = statement.executeQuery();
            // The lookup statement and result set are closed as soon as row existence is known,
            // because the same variables are reassigned to the write statement next.
            boolean hasData = rs.next();
            statement.close();
            rs.close();
            if (!hasData) {
                query = new StringBuilder().insert(0, YamlBeanException.decode("")).append(tableName).append(YamlBeanException.ALLATORIxDEMO("")).append(column).append(YamlBeanException.decode("")).toString();
                statement = this.getConnection().prepareStatement(query);
                statement.setString(1, playerName);
                // Insert binds the player name first, then the data.
                statement.setString(2, data);
                statement.executeUpdate();
            } else {
                query = new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(tableName).append(YamlBeanException.decode("")).append(column).append(YamlBeanException.ALLATORIxDEMO("")).toString();
                statement = this.getConnection().prepareStatement(query);
                // The update reverses the insert's order: the new value comes first, then the
                // player name that selects the row.
                statement.setString(1, data);
                statement.setString(2, playerName);
                statement.executeUpdate();
            }
            LogUtil.infoDebug(new StringBuilder().insert(0, YamlBeanException.decode("")).append(playerName).append(YamlBeanException.ALLATORIxDEMO("")).append(tableName).append(YamlBeanException.decode("")).append(column).append(YamlBeanException.ALLATORIxDEMO("")).toString());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(statement);
            CloseUtil.closeQuietly(rs);
        }
    }

    @Override
    public void saveBlock(String tableName, Block block, ItemStack item) {
        // Saving an item at a block goes through the same lookup, insert or update flow as
        // setValue, keyed by world and coordinates instead of player name.
        String worldName = block.getWorld().getName();
        int posX = block.getX();
        int posY = block.getY();
        int posZ = block.getZ();
        // Pitch and yaw are bound only on the insert path; the update binds just the item string
        // and the position.
        double pitch = block.getLocation().getPitch();
        double yaw = block.getLocation().getYaw();
        // The item is turned into a single string by ItemUtil.fastToBase64, and that string is
        // what gets stored and compared on later reads.
        String itemString = ItemUtil.fastToBase64(item);
        // owner is never reassigned, so the insert binds null as its eighth parameter.
        String owner = null;
        String query = new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(tableName).append(YamlBeanException.decode("")).toString();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = this.getConnection().prepareStatement(query);
            statement.setString(1, worldName);
            statement.setInt(2, posX);
            statement.setInt(3, posY);
            statement.setInt(4, posZ);
            rs = statement.executeQuery();
            boolean hasData = rs.next();
            statement.close();
            rs.close();
            if (!hasData) {
                query = new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(tableName).append(YamlBeanException.decode("")).toString();
                statement = this.getConnection().prepareStatement(query);
                statement.setString(1, worldName);
                statement.setInt(2, posX);
                statement.setInt(3, posY);
                statement.setInt(4, posZ);
                statement.setDouble(5, pitch);
                statement.setDouble(6, yaw);
                statement.setString(7, itemString);
                statement.setString(8, owner);
                statement.executeUpdate();
            } else {
                query = new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(tableName).append(YamlBeanException.decode("")).toString();
                statement = this.getConnection().prepareStatement(query);
                // Here the item string takes position 1 and the four position values follow as 2
                // to 5, unlike the lookup, where they are 1 to 4.
                statement.setString(1, itemString);
                statement.setString(2, worldName);
                statement.setInt(3, posX);
                statement.setInt(4, posY);
                statement.setInt(5, posZ);
                statement.executeUpdate();
            }
            LogUtil.infoDebug(new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(tableName).append(YamlBeanException.decode("")).toString());
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(statement);
            CloseUtil.closeQuietly(rs);
        }
    }


    @Override
    public Connection getConnection() {
        return this.connection;
    }

    @Override
    public void removeBlock(String table, Block block) {
        String worldName = block.getWorld().getName();
        int posX = block.getX();
        int posY = block.getY();
        int posZ = block.getZ();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            // Deletes matching rows using the same world, x, y, z binding as getBlockValue; rs is
            // never assigned in this method.
            String query = new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(table).append(YamlBeanException.decode("")).toString();
            statement = this.getConnection().prepareStatement(query);
            statement.setString(1, worldName);
            statement.setInt(2, posX);
            statement.setInt(3, posY);
            statement.setInt(4, posZ);
            statement.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(statement);
            CloseUtil.closeQuietly(rs);
        }
    }

    @Override
    public boolean hasColumn(String tableName, String columnName) {
        // The column name comes first and the table name is appended last, so the query names the
        // column on that table.
        String query = new StringBuilder().insert(0, YamlBeanException.ALLATORIxDEMO("")).append(columnName).append(YamlBeanException.decode("")).append(tableName).toString();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = this.getConnection().prepareStatement(query);
            rs = statement.executeQuery();
            // Success means the query ran, whatever rows it returned; any SQLException, whether or
            // not it concerns the column, is reported as false.
            return true;
        } catch (SQLException e) {
            return false;
        } finally {
            CloseUtil.closeQuietly(statement);
            CloseUtil.closeQuietly(rs);
        }
    }

    public SqliteStorage(String url) throws SQLException {
        // Registers the SQLite JDBC driver with DriverManager so that getConnection can resolve
        // the url to it.
        DriverManager.registerDriver(new JDBC());
        this.connection = DriverManager.getConnection(url);
        // Two fixed setup statements run in order on fresh Statements, each closed right after,
        // before a fixed log line.
        Statement statement = this.connection.createStatement();
        statement.execute(YamlBeanException.decode(""));
        statement.close();
        statement = this.connection.createStatement();
        statement.execute(YamlBeanException.ALLATORIxDEMO(""));
        statement.close();
        LogUtil.info(YamlBeanException.decode(""));
        // Refuses to work once the expiry date has passed
        Date expiryDate = new Date(1660752000778L);
        if (new Date().after(expiryDate)) {
            // Because sneakyThrow gets a plain Throwable, the constructor ends with an undeclared
            // checked throwable, raised after the connection has been opened and set up.
            throw sneakyThrow(new Throwable(YamlBeanException.ALLATORIxDEMO("")));
        }
    }

    @Override
    public String getValue(String playerName, String tableName, String column) {
        // The column name is joined into the SQL, and the player name is bound as the only
        // parameter.
        String query = new StringBuilder().insert(0, YamlBeanException.decode("")).append(column).append(YamlBeanException.ALLATORIxDEMO("")).append(tableName).append(YamlBeanException.decode("")).toString();
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            statement = this.getConnection().prepareStatement(query);
            statement.setString(1, playerName);
            rs = statement.executeQuery();
            if (rs.next()) {
                // Unlike getBlockValue, the value is read by the column name the caller gave, and
                // an empty string becomes null.
                String value = rs.getString(column);
                if (value != null && !value.isEmpty()) {
                    return value;
                }
                return null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            CloseUtil.closeQuietly(statement);
            CloseUtil.closeQuietly(rs);
        }
        return null;
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...) so the compiler treats that branch as ending.
        throw (T) thrown;
    }
}
