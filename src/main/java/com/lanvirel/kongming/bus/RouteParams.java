/*
 * Holds the plain public-field parameter objects that Navigator passes to the chat and short video
 * routes, where they are converted to and from JSON.
 */
package com.lanvirel.kongming.bus;

public class RouteParams {

	public static class ChatParams {
		/** 用户id */
		public long userId;
		/** 用户头像 */
		public String avatar;
		/** 用户昵称 */
		public String nickName;
		/** 用户账号 */
		public String account;

		/**
		 * Stays 0 when the four-argument constructor is used.
		 */
		public int extendType;

		public ChatParams(long userId, String account, String nickName, String avatar) {
			this.userId = userId;
			this.account = account;
			this.nickName = nickName;
			this.avatar = avatar;
		}

		/**
		 * This constructor takes avatar before nickName, the reverse of the four-argument
		 * constructor; both are Strings, so the compiler will not catch swapped arguments.
		 */
		public ChatParams(long userId, String account, String avatar, String nickName, int extendType) {
			this.userId = userId;
			this.account = account;
			this.avatar = avatar;
			this.nickName = nickName;
			this.extendType = extendType;
		}

		@Override
		public String toString() {
			return "Chat{" +
					"userId='" + userId + '\'' +
					", avatar='" + avatar + '\'' +
					", nickName='" + nickName + '\'' +
					", account='" + account + '\'' +
					", extendType=" + extendType +
					'}';
		}
	}

	public static class ShortVideoParams {
		/** 视频url地址 */
		public String url;
		/** 缩略图地址 */
		public String thumbnail;

		/**
		 * Both values are stored exactly as given; null is accepted and would print as "null" in
		 * toString.
		 */
		public ShortVideoParams(String url, String thumbnail) {
			this.url = url;
			this.thumbnail = thumbnail;
		}

		@Override
		public String toString() {
			return "ShortVideo{" +
					"videoUrl='" + url + '\'' +
					", videoThumbnail='" + thumbnail + '\'' +
					'}';
		}
	}
}
