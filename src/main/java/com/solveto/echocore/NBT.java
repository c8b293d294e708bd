/*
 * Converts between a Java map and a nested CompoundTag stored under a name in a parent tag. putMap
 * writes each entry with its key's toString as the tag key and picks the tag type from the value's
 * runtime class. getMap reads the nested tag back, parsing keys as String, Integer or Long and
 * converting numeric tags to the requested value class. Keys are strings in the tag, so the key
 * class given to getMap must parse the strings putMap produced.
 */
package com.solveto.echocore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.nbt.CompoundTag;

public class NBT {
    /**
     * Replaces any existing entry named compoundName in parentTag. A null key or null value throws
     * at toString, since null matches none of the instanceof tests. Two keys with the same
     * toString, such as Integer 5 and String "5", end up as one tag, and the entry visited later
     * wins.
     */
    public static void putMap(CompoundTag parentTag, String compoundName, Map<?, ?> map) {
        // Создаем вложенный CompoundTag
        CompoundTag compoundTag = new CompoundTag();
        
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String keyStr = entry.getKey().toString();
            Object value = entry.getValue();
            
            // Автоматически определяем тип значения
            if (value instanceof Integer) {
                compoundTag.m_128405_(keyStr, (Integer) value);
            } else if (value instanceof AtomicInteger) {
                // Only the counter's current value is stored, so later changes to the
                // AtomicInteger are not reflected in the tag.
                compoundTag.m_128405_(keyStr, ((AtomicInteger) value).get());
            } else if (value instanceof String) {
                compoundTag.m_128359_(keyStr, (String) value);
            } else if (value instanceof Double) {
                compoundTag.m_128347_(keyStr, (Double) value);
            } else if (value instanceof Float) {
                compoundTag.m_128350_(keyStr, (Float) value);
            } else if (value instanceof Boolean) {
                compoundTag.m_128379_(keyStr, (Boolean) value);
            } else if (value instanceof Long) {
                compoundTag.m_128356_(keyStr, (Long) value);
            } else if (value instanceof Byte) {
                compoundTag.m_128344_(keyStr, (Byte) value);
            } else if (value instanceof Short) {
                compoundTag.m_128376_(keyStr, (Short) value);
            } else if (value instanceof byte[]) {
                compoundTag.m_128382_(keyStr, (byte[]) value);
            } else if (value instanceof int[]) {
                compoundTag.m_128385_(keyStr, (int[]) value);
            } else if (value instanceof long[]) {
                compoundTag.m_128388_(keyStr, (long[]) value);
            } else if (value instanceof CompoundTag) {
                compoundTag.m_128365_(keyStr, (CompoundTag) value);
            } else {
                // Any other type falls back to its toString, which getMap can read back only as a
                // String.
                compoundTag.m_128359_(keyStr, value.toString());
            }
        }
        
        // Вставляем вложенный CompoundTag в родительский
        parentTag.m_128365_(compoundName, compoundTag);
    }

    /**
     * Returns a new HashMap, empty when compoundName is absent. Each key is converted on its own,
     * and one that fails is logged to standard error and skipped, so a partly bad tag still yields
     * its good entries.
     */
    public static <K, V> HashMap<K, V> getMap(CompoundTag parentTag, String compoundName, Class<K> keyClass, Class<V> valueClass) {
        HashMap<K, V> result = new HashMap<>();
        
        // Проверяем существование вложенного тега
        if (!parentTag.m_128441_(compoundName)) {
            return result;
        }
        
        // Получаем вложенный CompoundTag
        CompoundTag compoundTag = parentTag.m_128469_(compoundName);
        
        // Обрабатываем все ключи в compoundTag
        for (String key : compoundTag.m_128431_()) {
            try {
                // Преобразуем ключ
                K typedKey;
                // Any keyClass other than String, Integer or Long fails for every key, giving an
                // empty result with one error line per key. A key like "abc" read as Integer
                // throws NumberFormatException, which the catch below handles.
                if (String.class.equals(keyClass)) {
                    typedKey = keyClass.cast(key);
                } else if (Integer.class.equals(keyClass)) {
                    typedKey = keyClass.cast(Integer.parseInt(key));
                } else if (Long.class.equals(keyClass)) {
                    typedKey = keyClass.cast(Long.parseLong(key));
                } else {
                    throw new ClassCastException("Unsupported key type: " + keyClass.getName());
                }
                
                // Получаем значение и преобразуем его
                Object rawValue = null;
                // Tag types are tested in a fixed order, and the getter for the matching type
                // supplies a boxed value.
                if (compoundTag.m_128425_(key, 1)) { // TAG_Byte
                    rawValue = compoundTag.m_128445_(key);
                } else if (compoundTag.m_128425_(key, 2)) { // TAG_Short
                    rawValue = compoundTag.m_128448_(key);
                } else if (compoundTag.m_128425_(key, 3)) { // TAG_Int
                    rawValue = compoundTag.m_128451_(key);
                } else if (compoundTag.m_128425_(key, 4)) { // TAG_Long
                    rawValue = compoundTag.m_128454_(key);
                } else if (compoundTag.m_128425_(key, 5)) { // TAG_Float
                    rawValue = compoundTag.m_128457_(key);
                } else if (compoundTag.m_128425_(key, 6)) { // TAG_Double
                    rawValue = compoundTag.m_128459_(key);
                } else if (compoundTag.m_128425_(key, 8)) { // TAG_String
                    rawValue = compoundTag.m_128461_(key);
                } else {
                    // Error is not an Exception, so unlike the other failures this escapes the
                    // catch and ends getMap for all remaining keys. Nested compounds and arrays
                    // that putMap can write land here.
                    throw new Error("unsupported conversion");
                }
                
                // Преобразуем значение к нужному классу
                V typedValue;
                if (valueClass.isInstance(rawValue)) {
                    // Если значение уже нужного типа
                    typedValue = valueClass.cast(rawValue);
                } else if (rawValue instanceof Number && Number.class.isAssignableFrom(valueClass)) {
                    // Преобразование между числовыми типами
                    Number numValue = (Number) rawValue;
                    // Java's primitive conversions are used, so narrowing truncates: an int tag of
                    // 300 read as Byte gives 44, and a double 2.9 read as Integer gives 2.
                    if (Integer.class.equals(valueClass)) {
                        typedValue = valueClass.cast(numValue.intValue());
                    } else if (Byte.class.equals(valueClass)) {
                        typedValue = valueClass.cast(numValue.byteValue());
                    } else if (Short.class.equals(valueClass)) {
                        typedValue = valueClass.cast(numValue.shortValue());
                    } else if (Long.class.equals(valueClass)) {
                        typedValue = valueClass.cast(numValue.longValue());
                    } else if (Float.class.equals(valueClass)) {
                        typedValue = valueClass.cast(numValue.floatValue());
                    } else if (Double.class.equals(valueClass)) {
                        typedValue = valueClass.cast(numValue.doubleValue());
                    } else {
                        // Any other Number subclass, such as BigInteger, is rejected for that key
                        // only.
                        throw new ClassCastException("Cannot convert numeric value to type: " + valueClass.getName());
                    }
                } else {
                    throw new ClassCastException("Cannot convert value to type: " + valueClass.getName());
                }
                
                // If two tag keys parse to the same typed key, such as "7" and "07" read as
                // Integer, the later one overwrites the earlier.
                result.put(typedKey, typedValue);
            } catch (Exception e) {
                // Логируем ошибки преобразования
                System.err.println("Failed to convert tag '" + key + "': " + e.getMessage());
            }
        }
        
        return result;
    }
}
