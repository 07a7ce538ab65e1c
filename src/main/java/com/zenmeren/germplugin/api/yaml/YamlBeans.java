/*
 * Copies values between a Bukkit ConfigurationSection and an object by reflection. beansJava fills
 * annotated fields of the class and its superclasses first, then calls annotated one-argument
 * public setters, so each setter sees the fields already loaded. beansYaml writes the fields and
 * then the getters in the same way. getValue converts values on the way in and setValue on the way
 * out, and exceptions from reflected calls reach the caller unwrapped.
 */
package com.zenmeren.germplugin.api.yaml;

import com.zenmeren.germplugin.api.exception.YamlBeanException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;

/**
 * yaml与对象之间的映射:
 * 读取时按键调用 @YamlSetMethod 方法并设置 @YamlField 字段,
 * 写出时按键写入 @YamlGetMethod 方法与 @YamlField 字段的值(null 不写)
 */
public class YamlBeans {

    /**
     * 将配置节中的值注入对象
     * @param section 配置节, 为 null 时对象不变
     * @param bean 目标对象
     * @return 目标对象
     */
    public static <T> T beansJava(ConfigurationSection section, T bean) {
        if (section == null) {
            return bean;
        }
        try {
            // getDeclaredFields covers private fields but only of one class, so the walk climbs
            // superclasses up to Object.
            for (Class<?> clazz = bean.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    YamlField yamlField = field.getAnnotation(YamlField.class);
                    // Keys absent from the section leave the field's current value, so defaults
                    // set in the object survive.
                    if (yamlField == null || !section.contains(yamlField.value())) {
                        continue;
                    }
                    field.setAccessible(true);
                    field.set(bean, getValue(section, yamlField.value(), field.getType()));
                }
            }
            for (Method method : bean.getClass().getMethods()) {
                YamlSetMethod setMethod = method.getAnnotation(YamlSetMethod.class);
                // Bridge methods are skipped so that a setter overriding a generic one, such as
                // setInvalid returning GermGuiSlot, runs once instead of also running through its
                // bridge. The order among setters follows getMethods and is not fixed.
                if (setMethod == null || method.isBridge() || method.getParameterCount() != 1 || !section.contains(setMethod.value())) {
                    continue;
                }
                method.invoke(bean, getValue(section, setMethod.value(), method.getParameterTypes()[0]));
            }
        } catch (InvocationTargetException e) {
            // The setter's own exception is rethrown as it is, checked or not, instead of the
            // reflection wrapper.
            throw sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
        return bean;
    }

    /**
     * 将对象的值写入配置节中名为 indexName 的子节
     */
    public static void beansYaml(String indexName, Object bean, ConfigurationSection section) {
        // The object goes into the section that createSection makes under indexName.
        beansYaml(bean, section.createSection(indexName));
    }

    /**
     * 将对象的值写入配置节
     */
    public static void beansYaml(Object bean, ConfigurationSection section) {
        try {
            for (Class<?> clazz = bean.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
                for (Field field : clazz.getDeclaredFields()) {
                    YamlField yamlField = field.getAnnotation(YamlField.class);
                    if (yamlField == null) {
                        continue;
                    }
                    field.setAccessible(true);
                    setValue(section, yamlField.value(), field.get(bean));
                }
            }
            for (Method method : bean.getClass().getMethods()) {
                YamlGetMethod getMethod = method.getAnnotation(YamlGetMethod.class);
                // Only no-argument getters are read; a null result writes nothing and leaves any
                // existing value under that key.
                if (getMethod == null || method.isBridge() || method.getParameterCount() != 0) {
                    continue;
                }
                setValue(section, getMethod.value(), method.invoke(bean));
            }
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw sneakyThrow(e);
        }
    }

    private static Object getValue(ConfigurationSection section, String key, Class<?> type) {
        if (type == String.class) {
            return section.getString(key);
        }
        // A value of the wrong kind gives the section getter's default, such as false or 0, rather
        // than null.
        if (type == boolean.class || type == Boolean.class) {
            return section.getBoolean(key);
        }
        if (type == int.class || type == Integer.class) {
            return section.getInt(key);
        }
        if (type == long.class || type == Long.class) {
            return section.getLong(key);
        }
        if (type == double.class || type == Double.class) {
            return section.getDouble(key);
        }
        // Only a raw List parameter is filled, and always with strings. Any other type takes the
        // stored value as it is, or null when the value is not an instance of that type.
        if (type == List.class) {
            return section.getStringList(key);
        }
        Object value = section.get(key);
        return type.isInstance(value) ? value : null;
    }

    private static void setValue(ConfigurationSection section, String key, Object value) {
        if (value == null) {
            return;
        }
        // A nested section is copied key by key into a new child, recursing into deeper sections,
        // instead of being stored as the object itself.
        if (value instanceof ConfigurationSection) {
            ConfigurationSection from = (ConfigurationSection) value;
            ConfigurationSection to = section.createSection(key);
            for (String childKey : from.getKeys(false)) {
                setValue(to, childKey, from.get(childKey));
            }
            return;
        }
        section.set(key, value);
    }

    public static String ALLATORIxDEMO(String s) {
        return YamlBeanException.decode(s);
    }

    public static String decode(String s) {
        return YamlBeanException.decode(s);
    }

    public static String decrypt(String s) {
        return YamlBeanException.decode(s);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
