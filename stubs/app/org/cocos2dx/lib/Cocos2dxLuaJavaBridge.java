package org.cocos2dx.lib;

/**
 * Stand-in for the Cocos2d-x engine's Lua side, which is not part of this project: each call prints
 * one line naming the Lua function (handle or global name) and the string it receives.
 */
public class Cocos2dxLuaJavaBridge {
	/**
	 * Returns nothing, whereas the engine's version returns an int from the Lua call.
	 */
	public static void callLuaFunctionWithString(int luaFunctionId, String value) {
		System.out.println("Lua function " + luaFunctionId + ": " + value);
	}

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		System.out.println("Lua global " + luaFunctionName + ": " + value);
	}

	public static void releaseLuaFunction(int luaFunctionId) {
		System.out.println("Lua function " + luaFunctionId + " released");
	}
}
