/*
 * Copies values between an object and a JSON object, ContentValues or a cursor row by reflection.
 * Each declared field is paired with a public setter or getter named "set" or "get" plus the field
 * name with its first letter in upper case. Each method handles a fixed set of boxed or String
 * field types, and primitive fields never match because their type string is just "int" or
 * similar. Any exception is printed and ends the loop, leaving the fields already copied in place,
 * and the object or values are returned either way.
 */
package com.mivatix.jslibrary.utils;

import android.content.ContentValues;
import android.database.Cursor;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class ConventEntityUtil {

	public static Object json2Object(Object obj, JSONObject jsonObject) {
		//获得对象中的所有属性
		Field[] fields = ((Object)obj).getClass().getDeclaredFields();
		try {
			for (int i = 0; i < fields.length; i++) {
				String fieldName = fields[i].getName();
				// Fields absent from the JSON keep their current value.
				if (JSONUtil.containsKey(jsonObject, fieldName)) {
					
					//将第一个字母大写
					String s = fieldName.substring(0, 1).toUpperCase()
					+ fieldName.substring(1);
					
					//分别将不同的值注入
					String fieldType = fields[i].getGenericType().toString();
					// For field dmlb the capitalised name is Dmlb, so the call looks up setDmlb,
					// which must take exactly the field's type.
					if (fieldType.equals("class java.lang.String")) {
						Method m = ((Object) obj).getClass().getMethod(
								"set" + s, String.class);
						//注入内容
						m.invoke(((Object) obj), jsonObject.getString(fieldName));
					}
					if (fieldType.equals("class java.lang.Integer")) {
						Method m = ((Object) obj).getClass().getMethod(
								"set" + s, Integer.class);
						m.invoke(((Object) obj), jsonObject.getInt(fieldName));
					}
					if (fieldType.equals("class java.lang.Boolean")) {
						Method m = ((Object) obj).getClass().getMethod(
								"set" + s, Boolean.class);
						m.invoke(((Object) obj), jsonObject
								.getBoolean(fieldName));
					}
				}
			}
			
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}
	
	public static ContentValues object2ContentValues(Object obj) {
		ContentValues values = new ContentValues();
		// Only String fields are copied, keyed by field name, so for Code the keys match the code
		// table's columns.
		Field[] fields = ((Object)obj).getClass().getDeclaredFields();
		try {
			for (int i = 0; i < fields.length; i++) {
				String fieldName = fields[i].getName();
				//将第一个字母大写
				String s = fieldName.substring(0, 1).toUpperCase()
				+ fieldName.substring(1);
					
				//分别将不同的值注入
				String fieldType = fields[i].getGenericType().toString();
				if (fieldType.equals("class java.lang.String")) {
					// A String field without a public no-argument getter throws
					// NoSuchMethodException, which ends the copy.
					Method m = ((Object) obj).getClass().getMethod(
							"get" + s);
					String result = (String) m.invoke(((Object) obj));
					//注入内容
					values.put(fieldName, result);
				}
			}
			
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		return values;
	}

	public static Object cursor2Object(Object obj, Cursor cursor) {
		Field[] fields = obj.getClass().getDeclaredFields();
		
		try {
			for (int i = 0; i < fields.length; i++) {
				String fieldName = fields[i].getName();
				
				String s = fieldName.substring(0, 1).toUpperCase()
				+ fieldName.substring(1);
					
				//分别将不同的值注入
				String fieldType = fields[i].getGenericType().toString();
				if (fieldType.equals("class java.lang.String")) {
					Method m = ((Object) obj).getClass().getMethod(
							"set" + s, String.class);
					// The column is looked up by the field name, so field and column names must
					// match.
					if (cursor.getString(cursor.getColumnIndex(fieldName)) != null) {
						m.invoke(((Object) obj), cursor.getString(cursor.getColumnIndex(fieldName)));
					} else {
						m.invoke(((Object) obj), cursor.getString(cursor.getColumnIndex(fieldName)));
					}
				}
				// Integer and Long fields are read with getInt and getLong and then boxed for
				// their setters.
				if (fieldType.equals("class java.lang.Integer")) {
					Method m = ((Object) obj).getClass().getMethod(
							"set" + s, Integer.class);
					m.invoke(((Object) obj), cursor.getInt(cursor.getColumnIndex(fieldName)));
				}
					
				if (fieldType.equals("class java.lang.Long")) {
					Method m = ((Object) obj).getClass().getMethod(
							"set" + s, Long.class);
					m.invoke(((Object) obj), cursor.getLong(cursor.getColumnIndex(fieldName)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return obj;
	}


}
