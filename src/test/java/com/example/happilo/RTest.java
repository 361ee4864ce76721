/*
 * Reads every field of R's nested classes by reflection and checks that each id has top byte 0x7f,
 * that each class owns its own type byte, and that no id repeats.
 */
package com.example.happilo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class RTest {
  @Test
  public void idsFollowTheTableRule() throws Exception {
    Set<Integer> ids = new HashSet<>();
    Map<Integer, Class<?>> typeOwners = new HashMap<>();
    Class<?>[] types = R.class.getDeclaredClasses();
    for (Class<?> type : types) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        String name = type.getSimpleName() + "." + field.getName();
        assertEquals(name, 0x7f, id >>> 24);
        // Bits 16 to 23 hold the type byte, so 0x7f020001 gives 0x02; the first class seen claims
        // that byte, and any other class using it fails.
        assertEquals(name, type, typeOwners.computeIfAbsent((id >> 16) & 0xff, b -> type));
        assertTrue(name + " repeats", ids.add(id));
      }
    }
    // This fails if a class spans two type bytes or has no fields.
    assertEquals("one type byte per class", types.length, typeOwners.size());
  }
}
