/*
 * Extends LinkedHashMap so that keys are paths into nested JSON-like data: dots step into nested
 * maps, and a segment such as "name[i]" or "name[]" picks an element of a list. get, containsKey
 * and remove walk every segment but the last with findLastMapInKeyPath, then act on the last
 * segment in the map they reach. put instead creates the missing levels through
 * getPropertyMapFrom, getDestinationMap and findOrAddToList. normalize copies a map so that it
 * holds only JSON-friendly values, and one constructor fills the map by parsing a JSON object with
 * Gson.
 */
package com.sylatix.gateway.android.sdk;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GatewayMap extends LinkedHashMap<String, Object> {

   /**
    * Must match a whole segment: group 1 is the name and group 2 the text between the brackets, so
    * "items[2]" gives "items" and "2", while "items[]" gives an empty group 2, which reads as the
    * last element or, in put, as an append.
    */
   private static final Pattern arrayIndexPattern = Pattern.compile("(.*)\\[(.*)\\]");

   /**
    * Returns the map that holds the last segment of a dotted key, or null when a plain segment on
    * the way is absent. For "a.b[1].c" it steps into a, then into element 1 of list b, and returns
    * that element; the caller then reads "c". A bracketed name that is absent or is not a List
    * throws IllegalArgumentException, and a step that lands on a non-null value that is not a Map
    * throws ClassCastException.
    */
   private  Map<String, Object> findLastMapInKeyPath(String key) {
      Map<String, Object> result = null;
      String[] keys = key.split("\\.");
      for (int i = 0; i <= keys.length - 2; i++) {
         Matcher matcher = arrayIndexPattern.matcher(keys[i]);
         if (matcher.matches()) {
            Object object = null;
            String name = matcher.group(1);

            if (result == null) {
               object = super.get(name);
            } else {
               object = (Object) result.get(name);
            }

            if (!(object instanceof List)) {
               throw new IllegalArgumentException("Property '" + name + "' is not an array");
            }

            List list = (List) object;
            // An empty index, as in "b[]", selects the last element, so on an empty list the index
            // is -1 and list.get throws IndexOutOfBoundsException.
            Integer index = list.size() - 1;
            if (!"".equals(matcher.group(2))) {
               index = Integer.parseInt(matcher.group(2));
            }

            result = (Map) list.get(index);
         } else {
            if (result == null) {
               result = (Map) super.get(keys[i]);
            } else {
               result = (Map) result.get(keys[i]);
            }
            // A missing map on the way: the path has no last map.
            if (result == null) {
               return null;
            }
         }
      }
      return result;
   }

   /**
    * Finds the map at the given index of a list property, adding a new map
    * to the list when there is none at that index.
    *
    * @param map the map holding the list property
    * @param propertyName the name of the list property
    * @param index the index of the target element in the list, if `null`, will add to end
    * @param modify true for the key's last segment: a new map takes the place of the element
    *               at the index (put then sets the element itself), instead of reusing it
    * @return the target element in the list
    */
   private  Map<String, Object> findOrAddToList(Map<String, Object> map, String propertyName, Integer index, boolean modify) {
      List list = new ArrayList();

      if (map.containsKey(propertyName)) {
         Object object = map.get(propertyName);
         if (!(object instanceof List)) {
            throw new IllegalArgumentException("Property '" + propertyName + "' is not an array");
         }
         list = (List) object;
      } else {
         map.put(propertyName, list);
      }

      Map result = null;
      // An index inside the list reuses that element, or, with modify, swaps in a fresh map.
      // Otherwise a new map is appended (null index) or inserted at the index: on a list of size
      // 2, index 2 appends, while index 5 makes list.add throw IndexOutOfBoundsException.
      if (index != null && list.size() > index) {
         result = modify ? new LinkedHashMap() : (Map) list.get(index);
         if (modify) {
            list.set(index.intValue(), result);
         }
      }

      if (result == null) {
         result = new LinkedHashMap();
         if (index == null) {
            list.add(result);
         } else {
            list.add(index.intValue(), result);
         }
      }

      return result;
   }

   /**
    * Resolves one bracketed segment to the map element it names, creating the list or the element
    * as needed; a segment that does not fully match the pattern leaves self as the destination.
    */
   private  Map<String, Object> getDestinationMap(String key, Map<String, Object> self, boolean modify) {

      Matcher matcher = arrayIndexPattern.matcher(key);
      if (matcher.matches()) {
         String name = matcher.group(1);
         Integer index = null;
         if (!"".equals(matcher.group(2))) {
            index = Integer.parseInt(matcher.group(2));
         }
         return findOrAddToList(self, name, index, modify);
      } else {
         return self;
      }
   }

   /**
    * Returns the nested map under a plain segment name, first storing a new empty LinkedHashMap
    * when the name is absent. A present value that is not a Map, null included, throws
    * IllegalArgumentException. When self is this GatewayMap, the name has no dots or brackets, so
    * the overridden containsKey, put and get fall through to plain map behavior.
    */
   private  Map<String, Object> getPropertyMapFrom(String name, Map<String, Object> self) {
      if (!self.containsKey(name)) {
         self.put(name, new LinkedHashMap<String, Object>());
      }

      Object property = self.get(name);
      if (!(property instanceof Map)) {
         throw new IllegalArgumentException("cannot change nested property to map");
      }

      return (Map) property;
   }

   /**
    * Normalizes the map by ensuring all values are safe for JSON translation.
    * If the value is not a string, number, bool, map, or list, the value .toString()
    * will be called on it.
    *
    * @param map  the map containing the raw data
    * @return a normalized copy of the map
    */
   public static Map<String, Object> normalize(Map<String, Object> map) {
      GatewayMap normalized = new GatewayMap();

      // Each entry is copied with set, so a source key that holds a dot or brackets is parsed as a
      // path: a key "a.b" ends up as b inside a nested map a.
      for (String key : map.keySet()) {
         Object value = map.get(key);
         if (value == null) {
            normalized.set(key, value);
         } else if (value instanceof List) {
            normalized.set(key, normalize((List<Object>) value));
         } else if (value instanceof Map) {
            normalized.set(key, normalize((Map<String, Object>) value));
         } else if (value instanceof String
            || value instanceof Double
            || value instanceof Float
            || value instanceof Number
            || value instanceof Boolean) {
            normalized.set(key, value);
         } else {
            normalized.set(key, value.toString());
         }
      }

      return normalized;
   }

   private static List<Object> normalize(List<Object> list) {
      List<Object> normalized = new ArrayList<>();

      for(Object value : list) {
         if (value == null) {
            normalized.add(value);
         } else if (value instanceof List) {
            normalized.add((Object) normalize((List<Object>) value));
         } else if (value instanceof Map) {
            normalized.add((Object) normalize((Map<String, Object>) value));
         } else if (value instanceof String
            || value instanceof Double
            || value instanceof Float
            || value instanceof Number
            || value instanceof Boolean) {
            normalized.add((Object) value);
         } else {
            normalized.add((Object) value.toString());
         }
      }

      return normalized;
   }


   public GatewayMap(int initialCapacity, float loadFactor) {
      super(initialCapacity, loadFactor);
   }

   public GatewayMap(int initialCapacity) {
      super(initialCapacity);
   }

   public GatewayMap() {
      super();
   }

   public GatewayMap(String json) {
      super();

      Type type = new TypeToken<Map<? extends String, ? extends Object>>(){}.getType();
      Map<String, Object> map = new Gson().fromJson(json, type);
      this.putAll(map);
   }

   public GatewayMap(Map<String, Object> map) {
      super(map);
   }

   /**
    * The entry goes through put, so new GatewayMap("a.b", 1) yields {a={b=1}}.
    */
   public GatewayMap(String key, Object value) {
      super();
      this.put(key, value);
   }


   @Override
   public boolean containsKey(Object key) {
      // A key that is not a String throws ClassCastException. A dotted key gives false when a
      // plain segment on the way is absent. With a 3-element list, "a[2]" and "a[]" are true and
      // "a[3]" is false; a bracketed name that is absent or not a List throws instead of returning
      // false.
      String keyString = (String)key;
      String[] keys = keyString.split("\\.");

      if (keys.length > 1) {
         Map<String, Object> map = findLastMapInKeyPath(keyString);
         if (map == null) {
            return false;
         } else {
            return map.containsKey(keys[keys.length - 1]);
         }
      } else {
         Matcher matcher = arrayIndexPattern.matcher(keys[0]);
         if (!matcher.matches()) {
            return super.containsKey(keys[0]);
         }

         Object object = super.get(matcher.group(1));

         if (!(object instanceof List)) {
            throw new IllegalArgumentException("Property '" + matcher.group(1) + "' is not an array");
         }

         List list = (List) object;
         Integer index = list.size() - 1;
         if (!"".equals(matcher.group(2))) {
            index = Integer.parseInt(matcher.group(2));
         }

         return index >= 0 && index < list.size();
      }
   }

   @Override
   public Object get(Object key) {
      String keyString = (String)key;
      String[] keys = keyString.split("\\.");

      if (keys.length > 1) {
         Map<String, Object> map = findLastMapInKeyPath(keyString);
         // The last segment is looked up as given. In "a.b[0]", "b[0]" is read as an index only if
         // the map reached is a GatewayMap; maps that put's path walk creates are plain
         // LinkedHashMaps and look up the literal key "b[0]".
         return map == null ? null : map.get(keys[keys.length - 1]);

      } else {
         Matcher matcher = arrayIndexPattern.matcher(keys[0]);
         if (!matcher.matches()) {
            return super.get(keys[0]);
         }

         Object object = super.get(matcher.group(1));

         if (!(object instanceof List)) {
            throw new IllegalArgumentException("Property '" + matcher.group(1) + "' is not an array");
         }

         List list = (List) object;
         Integer index = list.size() - 1;
         if (!"".equals(matcher.group(2))) {
            index = Integer.parseInt(matcher.group(2));
         }

         return list.get(index);
      }
   }

   @Override
   public Object put(String key, Object value) {

      Map map = this;

      String[] keys = key.split("\\.");
      if (keys.length > 1) {
         // Walks every segment but the last, so "a.b[].c" creates map a, then list b with a new
         // element map appended, and c is then put into that element.
         for (int i = 0; i < keys.length - 1; i++) {
            String current = keys[i];
            if (current.contains("[")) {
               map = getDestinationMap(current, map, i == keys.length - 1);
            } else {
               map = getPropertyMapFrom(current, map);
            }
         }
      } else {
         if (key.contains("[")) {
            map = getDestinationMap(key, this, true);
            Matcher matcher = arrayIndexPattern.matcher(key);
            if (matcher.matches()) {
               // The element itself takes the value, as get reads it: the map found or added for
               // "a[0]" (or "a[]", at the end) is replaced in list a by the value.
               List list = (List) super.get(matcher.group(1));
               int index = "".equals(matcher.group(2)) ? list.size() - 1 : Integer.parseInt(matcher.group(2));
               return list.set(index, value);
            }
         }
      }

      // map is still this only for a single segment that is not a full name[index] form, and that
      // value is stored as given. Under a path, a Map value is copied into a new GatewayMap, which
      // resolves path keys itself.
      if (map == this) {
         return super.put(key, value);
      } else {
         if (value instanceof Map) {
            Map gatewayMap = new GatewayMap();
            gatewayMap.putAll((Map)value);
            map.put(keys[keys.length - 1], gatewayMap);
            return map;
         } else {
            return map.put(keys[keys.length - 1], value);
         }
      }
   }

   /**
    * Calls put and returns this for chaining: on c = [1], set("c[]", 2) gives [1, 2], while
    * set("c[0]", 2) replaces element 0.
    */
   public GatewayMap set(String key, Object value) {
      this.put(key, value);
      return this;
   }


   @Override
   public Object remove(Object key) {
      // A bracketed key removes the element and shifts later ones down; "a[]" removes the last
      // element, and on an empty list the index is -1, so list.remove throws
      // IndexOutOfBoundsException.
      String keyString = (String)key;
      String[] keys = keyString.split("\\.");
      if (keys.length > 1) {
         Map map = findLastMapInKeyPath(keyString);
         return map == null ? null : map.remove(keys[keys.length - 1]);
      } else {
         Matcher matcher = arrayIndexPattern.matcher(keys[0]);
         if (!matcher.matches()) {
            return super.remove(keys[0]);
         }

         Object object = super.get(matcher.group(1));

         if (!(object instanceof List)) {
            throw new IllegalArgumentException("Property '" + matcher.group(1) + "' is not an array");
         }

         List list = (List) object;
         Integer index = list.size() - 1;
         if (!"".equals(matcher.group(2))) {
            index = Integer.parseInt(matcher.group(2));
         }

         return list.remove(index.intValue());
      }
   }
}
