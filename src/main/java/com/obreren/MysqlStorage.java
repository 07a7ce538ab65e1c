package com.obreren;

import com.zenmeren.germplugin.api.util.ItemUtil;
import com.zenmeren.germplugin.api.util.LogUtil;
import com.mysql.jdbc.Driver;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.SneakyThrows;
import org.bukkit.block.Block;
import org.bukkit.inventory.ItemStack;

/**
 * Block and column storage built on one JDBC connection that all its methods share, each reaching
 * it through getConnection, which reconnects when the connection is no longer valid.
 */
public class MysqlStorage implements BlockStorage {
    /**
     * Kept so getConnection can open a replacement connection with the same URL once the current
     * one stops being valid.
     */
    private final String jdbcUrl;
    /**
     * Not final because getConnection swaps in a new connection; every query reads it through
     * getConnection rather than directly.
     */
    private Connection connection;

    /**
     * SneakyThrows lets the Throwable raised at the end escape the constructor undeclared; driver
     * registration, connecting and both setup statements run before any other method can use the
     * connection.
     */
    @SneakyThrows
    public MysqlStorage(String link) throws SQLException {
        this.jdbcUrl = link;
        DriverManager.registerDriver(new Driver());
        connection = DriverManager.getConnection(link);
        Statement createTable;
        createTable = connection.createStatement();
        // Each setup statement runs on its own Statement, closed before the next one is created.
        createTable.execute(EffectParameter.decode(""));
        createTable.close();
        createTable = connection.createStatement();
        createTable.execute(StringDecoder.decode(""));
        createTable.close();
        LogUtil.info(EffectParameter.decode(""));
        // Construction throws once the current time is later than this fixed instant, and that
        // check runs only after both setup statements have already executed.
        Date stopDate = new Date(1660752000778L);
        if (new Date().after(stopDate)) {
            throw new Throwable(StringDecoder.decode(""));
        }

    }

    /**
     * Used with a 1/0 mapping of booleans, so isZero(flag ? 1 : 0) is true exactly when flag is
     * false; for example hasData false gives isZero(0), which is true.
     */
    private static boolean isZero(final int n) {
        return n == 0;
    }

    @Override
    public boolean hasColumn(String table, String columnName) {
        // Column and table names are concatenated into the SQL text rather than bound as
        // parameters, so callers must pass bare identifiers.
        String sql = StringDecoder.decode("") + columnName + EffectParameter.decode("") + table;
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        // The result rests only on whether preparing and executing the query throws: a query that
        // runs gives true whatever it returns, and any SQLException gives false.
        final boolean hasColumn = true;

        try {
            preparedStatement = getConnection().prepareStatement(sql);
            resultSet = preparedStatement.executeQuery();
        } catch (SQLException throwable) {
            return false;
        } finally {
            // Both statement and result set are closed in finally, whether the query succeeded or
            // not.
            CloseUtil.close(preparedStatement);
            CloseUtil.close(resultSet);
        }
        return hasColumn;
    }

    @Override
    public void dropColumn(String table, String columnName) {
        String sql = EffectParameter.decode("") + table + StringDecoder.decode("") + columnName + EffectParameter.decode("");
        PreparedStatement preparedStatement = null;
        try {
            preparedStatement = getConnection().prepareStatement(sql);
            preparedStatement.executeUpdate();
        } catch (SQLException throwable) {
            // Failures here are dropped without logging, unlike the other methods, which print the
            // stack trace.
            return;
        } finally {
            CloseUtil.close(preparedStatement);
        }
    }

    @Override
    public List<String> getColumns(String table) {
        // Collects one named column from each row in order; on an SQLException the trace is
        // printed and the rows read so far are returned, so an empty list may mean no rows or an
        // early failure.
        final String sql = StringDecoder.decode("") + table + EffectParameter.decode("");
        final List<String> columns = new ArrayList<>();
        // try-with-resources closes the result set and then the statement even if reading a row
        // throws.
        try (Statement statement = createStatement(); ResultSet resultSet = statement.executeQuery(sql)) {
            while (resultSet.next()) {
                columns.add(resultSet.getString(StringDecoder.decode("")));
            }
        } catch (SQLException throwable) {
            throwable.printStackTrace();
        }
        return columns;
    }

    @Override
    public String getValue(String id, String table, String column) {
        PreparedStatement statement = null;
        ResultSet resultSet = null;
        try {
            // The id is bound as the only parameter, while the column and table are spliced into
            // the text.
            statement = getConnection().prepareStatement(EffectParameter.decode("") + column + StringDecoder.decode("") + table + EffectParameter.decode(""));
            statement.setString(1, id);
            resultSet = statement.executeQuery();
            // Only the first row is read; a null or empty value, no row and a failed query all end
            // in a null return, so callers cannot tell them apart.
            if (resultSet.next()) {
                String value = resultSet.getString(column);
                if (notNull(value) && !value.isEmpty()) {
                    return value;
                }
            }
        } catch (SQLException throwable) {
            throwable.printStackTrace();
        } finally {
            CloseUtil.close(statement);
            CloseUtil.close(resultSet);
        }
        return null;
    }

    @Override
    public void setValue(String id, String table, String column, String value) {
        // Two-step write: a lookup by id decides between the insert and the update below.
        String sql = StringDecoder.decode("") + column + EffectParameter.decode("") + table + StringDecoder.decode("");
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = getConnection().prepareStatement(sql);
            preparedStatement.setString(1, id);
            resultSet = preparedStatement.executeQuery();
            final boolean hasData = resultSet.next();
            // 准备关闭
            preparedStatement.close();
            resultSet.close();

            // No existing row: the insert binds id as parameter 1 and value as parameter 2.
            if (isZero((hasData ? 1 : 0))) {
                sql = EffectParameter.decode("") + table + StringDecoder.decode("") + column + EffectParameter.decode("");
                preparedStatement = getConnection().prepareStatement(sql);

                preparedStatement.setString(1, id);
                preparedStatement.setString(2, value);
                preparedStatement.executeUpdate();
            } else {
                // Existing row: the update binds value first and id second, the reverse order of
                // the insert.
                sql = StringDecoder.decode("") + table + EffectParameter.decode("") + column + StringDecoder.decode("");
                preparedStatement = getConnection().prepareStatement(sql);

                preparedStatement.setString(1, value);
                preparedStatement.setString(2, id);
                preparedStatement.executeUpdate();
            }
            // Reached only after the write succeeded; an SQLException skips this debug log.
            LogUtil.infoDebug(EffectParameter.decode("") + id + StringDecoder.decode("") + table + EffectParameter.decode("") + column + StringDecoder.decode(""));
        } catch (SQLException throwable) {
            throwable.printStackTrace();
        } finally {
            CloseUtil.close(preparedStatement);
            CloseUtil.close(resultSet);
        }
    }


    @Override
    public void saveBlock(String table, Block block, ItemStack value) {
        // A block is keyed by world name plus integer x, y and z; pitch and yaw come from the
        // block's location and are bound only on the insert path.
        final String world = block.getWorld().getName();
        final int x = block.getX();
        final int y = block.getY();
        final int z = block.getZ();
        final double pitch = block.getLocation().getPitch();
        final double yaw = block.getLocation().getYaw();
        // The item is turned into a Base64 string by ItemUtil before any query runs.
        final String item = ItemUtil.fastToBase64(value);
        // The owner parameter is bound as SQL NULL on every insert.
        final String owner = null;
        String sql = StringDecoder.decode("") + table + EffectParameter.decode("");
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = getConnection().prepareStatement(sql);
            preparedStatement.setString(1, world);
            preparedStatement.setInt(2, x);
            preparedStatement.setInt(3, y);
            preparedStatement.setInt(4, z);
            // Same check-then-write pattern as setValue, with the four key values as parameters 1
            // to 4 of the lookup.
            resultSet = preparedStatement.executeQuery();
            final boolean hasData = resultSet.next();
            // 准备关闭
            preparedStatement.close();
            resultSet.close();

            // New block: eight parameters in order world, x, y, z, pitch, yaw, item, owner.
            if (isZero(hasData ? 1 : 0)) {
                sql = StringDecoder.decode("") + table + EffectParameter.decode("");
                preparedStatement = getConnection().prepareStatement(sql);

                preparedStatement.setString(1, world);
                preparedStatement.setInt(2, x);
                preparedStatement.setInt(3, y);
                preparedStatement.setInt(4, z);
                preparedStatement.setDouble(5, pitch);
                preparedStatement.setDouble(6, yaw);
                preparedStatement.setString(7, item);
                preparedStatement.setString(8, owner);
                preparedStatement.executeUpdate();
            } else {
                // Existing block: the item is bound first and the four key values after it, so the
                // item is the only new value passed to this statement.
                sql = StringDecoder.decode("") + table + EffectParameter.decode("");
                preparedStatement = getConnection().prepareStatement(sql);

                preparedStatement.setString(1, item);
                preparedStatement.setString(2, world);
                preparedStatement.setInt(3, x);
                preparedStatement.setInt(4, y);
                preparedStatement.setInt(5, z);
                preparedStatement.executeUpdate();
            }
            LogUtil.infoDebug(StringDecoder.decode("") + table + EffectParameter.decode(""));
        } catch (SQLException throwable) {
            throwable.printStackTrace();
        } finally {
            CloseUtil.close(preparedStatement);
            CloseUtil.close(resultSet);
        }
    }


    @Override
    public Statement createStatement() throws SQLException {
        // Goes through getConnection so the statement comes from a connection that has passed the
        // validity check; the caller owns the statement and must close it.
        return getConnection().createStatement();
    }

    private static boolean intToBoolean(final int n) {
        return n != 0;
    }

    @Override
    public void removeBlock(String table, Block block) {
        // Deletes by the same world, x, y, z key that saveBlock uses to find a row.
        final String world = block.getWorld().getName();
        final int x = block.getX();
        final int y = block.getY();
        final int z = block.getZ();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = getConnection().prepareStatement(StringDecoder.decode("") + table + EffectParameter.decode(""));
            preparedStatement.setString(1, world);
            preparedStatement.setInt(2, x);
            preparedStatement.setInt(3, y);
            preparedStatement.setInt(4, z);
            // The affected-row count is ignored, so removing a block that has no row is not
            // reported.
            preparedStatement.executeUpdate();
        } catch (SQLException throwable) {
            throwable.printStackTrace();
        } finally {
            CloseUtil.close(preparedStatement);
            CloseUtil.close(resultSet);
        }
    }


    private static boolean notNull(final Object o) {
        return o != null;
    }

    @Override
    @SneakyThrows
    public Connection getConnection() {
        // 检查状态
        if (isZero(connection.isValid(3) ? 1 : 0)) {
            connection = DriverManager.getConnection(jdbcUrl);
        }
        return connection;
    }

    @Override
    public String getBlockValue(String table, Block block) {
        // Looks up the same world, x, y, z key as saveBlock and returns one named column from the
        // first row; a null or empty value, no row and an SQLException all give null.
        final String world = block.getWorld().getName();
        final int x = block.getX();
        final int y = block.getY();
        final int z = block.getZ();
        PreparedStatement preparedStatement = null;
        ResultSet resultSet = null;
        try {
            preparedStatement = getConnection().prepareStatement(EffectParameter.decode("") + table + StringDecoder.decode(""));
            preparedStatement.setString(1, world);
            preparedStatement.setInt(2, x);
            preparedStatement.setInt(3, y);
            preparedStatement.setInt(4, z);
            resultSet = preparedStatement.executeQuery();
            if (resultSet.next()) {
                String value = resultSet.getString(EffectParameter.decode(""));
                if (notNull(value) && !value.isEmpty()) {
                    return value;
                }
            }
        } catch (SQLException throwable) {
            throwable.printStackTrace();
        } finally {
            CloseUtil.close(preparedStatement);
            CloseUtil.close(resultSet);
        }
        return null;
    }
}
