package com.umeng.analytics.game;

/**
 * Stand-in for Umeng game analytics (the served jar has no setPlayerInfo): each call prints its
 * event and values instead of reporting them.
 */
public class UMGameAgent {
	public static void startLevel(String level) {
		System.out.println("UMGameAgent startLevel " + level);
	}

	public static void failLevel(String level) {
		System.out.println("UMGameAgent failLevel " + level);
	}

	public static void finishLevel(String level) {
		System.out.println("UMGameAgent finishLevel " + level);
	}

	public static void setPlayerInfo(String userId, int sex, int age, String platform) {
		System.out.println("UMGameAgent setPlayerInfo " + userId + " " + sex + " " + age + " " + platform);
	}

	public static void buy(String item, int number, double price) {
		System.out.println("UMGameAgent buy " + item + " " + number + " " + price);
	}

	public static void pay(double money, int coin, int source) {
		System.out.println("UMGameAgent pay " + money + " " + coin + " " + source);
	}
}
