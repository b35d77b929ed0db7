/*
 * Gives each class a two-way numbering of its static String fields marked with MappingKey.
 * translate uses that numbering to pack lists of column keys into one int bitmask, with AND keys
 * in bits 0-7 and OR keys in bits 8-15. translateR turns such a mask plus its values back into a
 * SQL where clause. initMapping must run for a class before either lookup can find it; otherwise
 * translate returns -1 and translateR returns null. The single shared instance keeps both maps,
 * keyed by Class.getName().
 */
package com.lenovo.vctl.weaverth.keymapping;

import android.util.Log;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DbKeyMappingUtil {

	private static final String TAG = "DbKeyMappingUtil";

	/**
	 * idx2field maps a class name to index-to-field-value entries; field2idx holds the same pairs
	 * the other way round.
	 */
	private HashMap<String, HashMap<Integer, String>> idx2field;
	private HashMap<String, HashMap<String, Integer>> field2idx;

	private static DbKeyMappingUtil inst = new DbKeyMappingUtil();

	private DbKeyMappingUtil() {
		idx2field = new HashMap<String, HashMap<Integer, String>>();
		field2idx = new HashMap<String, HashMap<String, Integer>>();
	}

	public static DbKeyMappingUtil getInstance() {
		return inst;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void initMapping(Class clazz) {
		Log.d("DbKeyMappingUtil", "init mapping, " + clazz);
		HashMap<Integer, String> i2f = new HashMap<Integer, String>();
		HashMap<String, Integer> f2i = new HashMap<String, Integer>();

		// Indexes follow the order in which getDeclaredFields returns the fields, counting only
		// annotated ones.
		Field[] fields = clazz.getDeclaredFields();
		int idx = 0;
		for (int i = 0; i < fields.length; i++) {
			Field f = fields[i];
			MappingKey k = f.getAnnotation(MappingKey.class);
			if (k != null) {
				try {
					// Reading with a null target works only for static fields; a failure is logged
					// and skipped without using up an index, so later keys keep consecutive
					// numbers.
					String s = (String) f.get(null);
					i2f.put(idx, s);
					f2i.put(s, idx);
					idx++;
				} catch (Exception e) {
					Log.e("DbKeyMappingUtil", e.getMessage());
				}
			}
		}
		// Calling again for the same class replaces its earlier mapping.
		idx2field.put(clazz.getName(), i2f);
		field2idx.put(clazz.getName(), f2i);
	}

	/**
	 * Example with mapping {a:0, b:1, c:2}: AND {a, c} gives 1 + 4, OR {b} gives 256 << 1 = 512,
	 * so the result is 517. Keys missing from the mapping are ignored.
	 */
	public int translate(String clazz, String[] condiAND, String[] condiOR) {
		Log.d("DbKeyMappingUtil", "translating class:" + clazz + "," + Arrays.toString(condiAND) + "," + Arrays.toString(condiOR));
		int condition = 0;
		HashMap<String, Integer> mapping = field2idx.get(clazz);
		if (mapping == null) {
			Log.d("DbKeyMappingUtil", "translate, can not find the class:" + clazz);
			return -1;
		}

		if (condiAND != null && condiAND.length != 0) {
			for (int i = 0; i < condiAND.length; i++) {
				String s = condiAND[i];
				Integer idx = mapping.get(s);
				if (idx != null) {
					int t = 1 << idx;
					// A smaller bit than the running total means the keys were not given in index
					// order; it is only logged, and the sum is unchanged.
					if (t < condition) {
						Log.d("DbKeyMappingUtil", "warning, the condiAND does preserve the natural order! " + condiAND[i - 1] + " > " + s);
					}
					condition += t;
				}
			}
		}

		if (condiOR != null && condiOR.length != 0) {
			for (int i = 0; i < condiOR.length; i++) {
				String s = condiOR[i];
				Integer idx = mapping.get(s);
				if (idx != null) {
					int t = (1 << 8) << idx;
					if (t < condition) {
						Log.d("DbKeyMappingUtil", "warning, the condiOR does preserve the natural order! " + condiOR[i - 1] + " > " + s);
					}
					condition += t;
				}
			}
		}

		Log.d("DbKeyMappingUtil", "translation finished:" + Integer.toBinaryString(condition));

		return condition;
	}

	/**
	 * keys must hold one value per set bit, taken first for AND bits 0-7 and then for OR bits
	 * 8-15. With 517 and keys "1", "2", "3", the AND part gets a=1 and c=2, and the OR part gets
	 * b=3. Too few keys throws ArrayIndexOutOfBoundsException.
	 */
	public String translateR(String clazz, int isql, String... keys) {
		HashMap<Integer, String> mapping = idx2field.get(clazz);
		if (mapping == null) {
			Log.d("DbKeyMappingUtil", "translateR, can not find the class:" + clazz);
			return null;
		}

		HashMap<String, String> condiAND = new HashMap<String, String>();
		HashMap<String, String> condiOR = new HashMap<String, String>();
		int idx = 0;
		for (int i = 0; i <= 7; i++) {
			int mark = 1 << i;
			if ((isql & mark) == mark) {
				String k = mapping.get(i);
				if (k != null) {
					condiAND.put(k, keys[idx]);
				} else {
					Log.d("DbKeyMappingUtil", "offset " + i + " for AND is invalid");
				}
				// idx advances even for an unknown offset, so the values for the following bits
				// stay aligned.
				idx++;
			}
		}

		for (int i = 0; i <= 7; i++) {
			// OR offsets reuse the same field indexes, shifted up by 8 bits.
			int mark = (1 << 8) << i;
			if ((isql & mark) == mark) {
				String k = mapping.get(i);
				if (k != null) {
					condiOR.put(k, keys[idx]);
				} else {
					Log.d("DbKeyMappingUtil", "offset " + i + " for OR is invalid");
				}
				idx++;
			}
		}

		return toSqlWhere(condiAND, condiOR);
	}

	/**
	 * Both parts null gives null, and only AND gives the AND text alone. Both parts give "(AND) or
	 * OR", so the AND group is one alternative.
	 */
	public String toSqlWhere(HashMap<String, String> condiAND, HashMap<String, String> condiOR) {
		String andClause = toSqlWhereAND(condiAND);
		String orClause = toSqlWhereOR(condiOR);
		if (andClause != null) {
			if (orClause == null) {
				orClause = andClause;
			} else {
				orClause = "(" + andClause + ") or " + orClause;
			}
		}
		return orClause;
	}

	public String toSqlWhereOR(HashMap<String, String> condiOR) {
		String sql = null;

		if (condiOR != null && !condiOR.isEmpty()) {
			// Terms come out in HashMap iteration order, not in bit order.
			Set<Map.Entry<String, String>> entryset = condiOR.entrySet();

			StringBuilder sb = new StringBuilder();
			Iterator<Map.Entry<String, String>> iter = entryset.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				sb.append(" ").append(entry.getKey());
				// A value containing a comma becomes an IN list, so "1,2" gives " key in (1,2)";
				// any other value gives " key = value", pasted as is.
				if (entry.getValue().indexOf(",") != -1) {
					sb.append(" in ").append("(").append(entry.getValue()).append(")");
				} else {
					sb.append(" = ").append(entry.getValue());
				}

				if (iter.hasNext()) {
					sb.append(" or ");
				}
			}

			sql = sb.toString();
		}

		return sql;
	}

	public String toSqlWhereAND(HashMap<String, String> condiAND) {

		String sql = null;

		if (condiAND != null && !condiAND.isEmpty()) {
			Set<Map.Entry<String, String>> entryset = condiAND.entrySet();

			StringBuilder sb = new StringBuilder();
			Iterator<Map.Entry<String, String>> iter = entryset.iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				sb.append(" ").append(entry.getKey());
				// Same term rules as the OR builder, but terms are joined with " and ".
				if (entry.getValue().indexOf(",") != -1) {
					sb.append(" in ").append("(").append(entry.getValue()).append(")");
				} else {
					sb.append(" = ").append(entry.getValue());
				}

				if (iter.hasNext()) {
					sb.append(" and ");
				}
			}

			sql = sb.toString();
		}

		return sql;
	}
}
