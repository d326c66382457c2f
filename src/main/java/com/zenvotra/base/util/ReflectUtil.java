/*
 * Finds methods by name and parameter types, walking up through superclasses, and invokes them
 * with accessibility forced on. Each invoke overload delegates to the four-argument form, which
 * wraps any failure in RuntimeException.
 */
package com.zenvotra.base.util;

import java.lang.reflect.Method;

/**
 * 反射的工具类
 * 
 *
 */

public class ReflectUtil {
	/**
	 * 获取类中的方法，如果此类没有找到，就从父类中查找
	 * @param clazz  指定类
	 * @param method 方法名
	 * @param parameter 参数类型
	 * @return
	 * @throws Exception
	 */
	public static Method getMethod(Class<?> clazz,String method,Class<?>[] parameter) throws Exception{
		Method ret = null;
		try{
			// Tries declared methods of any access first, then public ones including inherited,
			// then recurses into the superclass; returns null once a class with no superclass is
			// reached without a match.
			ret = clazz.getDeclaredMethod(method,parameter);
			return ret;
		}catch(NoSuchMethodException e){
			try{
				ret = clazz.getMethod(method, parameter);
				return ret;
			}catch(NoSuchMethodException e1){
				if(clazz.getSuperclass()!=null){
					//递规调用，从父类中查找
					return getMethod(clazz.getSuperclass(),method,parameter);
				}else{
					return ret;
				}
			}
		}
	}
	
	public static Object invoke(Object obj,String method){
		// These shorthand overloads pass empty argument arrays, so they only work for methods that
		// take no arguments.
		return invoke(obj,method,new Class<?>[0],new Object[0]);
	}
	public static Object invoke(Object obj,String method,Class<?>[] parameterTypes){
		return invoke(obj,method,parameterTypes,new Object[0]);
	}
	/**
	 * Lookup failures, a null method and exceptions thrown by the target all surface as a
	 * RuntimeException wrapping the cause.
	 */
	public static Object invoke(Object obj,String method,Class<?>[] parameterTypes,Object[] parameters){
		try {
			Class<?> clazz = obj.getClass();
			
			Method mth  = ReflectUtil.getMethod(clazz, method, parameterTypes);
			mth.setAccessible(true);
			return mth.invoke(obj,parameters);
			
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
