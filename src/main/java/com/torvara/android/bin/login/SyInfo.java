/*
 * Declares ten private string fields and no methods, so no code in this class reads or writes
 * them.
 */
package com.torvara.android.bin.login;

	public class SyInfo {
		
		private String user_line_encrypt;
		private String user_mobile;
		private String user_name;
		private String code;
		private String msg;
		private String user_type;
		private String user_id;
		private String user_sex;
		private String user_line;
		private String user_realName;
			
	}
