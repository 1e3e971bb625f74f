package com.evdevel.login;

/**
 * 敏感词: words a login name, nickname, chat line or mail must not contain.
 */
public class MinGanCi {
	// Lower case; the text is lowered before the check.
	private static final String[] WORDS = { "fuck", "shit", "操你", "草你", "你妈", "他妈", "妈的",
			"傻逼", "煞笔", "贱人", "婊子", "去死", "法轮", "色情", "赌博", "毒品", "外挂", "管理员",
			"客服", "官方" };

	/**
	 * True when text contains a listed word; an empty text contains none.
	 */
	public static boolean isMinGan(String text) {
		String lowered = text.toLowerCase();
		for (String word : WORDS) {
			if (lowered.contains(word)) {
				return true;
			}
		}
		return false;
	}
}
