/*
 * Holds a role's stats and derives combat values from them: setBaseProperty computes current and
 * max stats from level, per-class rates from getData and a foster string, modifyBaseProperty adds
 * further foster points, and create builds a subclass by code through reflection.
 */
package org.evdevel.xzxy.role.entity;

import java.math.BigDecimal;

/**
 * 角色属性基类
 *
 */
public class RoleData {
	/**
	 * 当前体质
	 */
	public float curtizhi;

	/**
	 * 当前攻击力
	 */

	public float curgongji;

	/**
	 * 当前神法
	 */

	public float curshenfa;

	/**
	 * 当前仙术
	 */

	public float curxianshu;
	
	/**
	 * 基础怒气值
	 */
	public float basenuqi;
	/**
	 * 怒气值增加
	 */
	public float basenuqizengjia;
	
	/**
	 * 体质最大值
	 */
	public float maxtizhi;
	/**
	 * 攻击力最大值
	 */
	public float maxgongji;
	/**
	 * 神法最大值
	 */
	public float maxshenfa;
	/**
	 * 仙术最大值
	 */
	public float maxxianshu;

	/**
	 * 生命值
	 */
	public float roleshengming;

	/**
	 * 防御力
	 */
	public BigDecimal rolefangyuli;

	/**
	 * 攻击力
	 */
	public float rolegongjili;

	/**
	 * 命中
	 */
	public BigDecimal rolemingzhong;

	/**
	 * 闪避
	 */
	public BigDecimal roleshanbi;

	/**
	 * 暴击
	 */
	public BigDecimal rolebaoji;

	/**
	 * 魔法攻击
	 */
	public float rolemofagongji;
	/**
	 * 魔法防御
	 */
	public float rolemofafangyu;
	
	
	/**
	 * Default all-zero rates; subclasses override this, so a plain RoleData gets only its foster
	 * points as stats.
	 */
	public float[] getData(){
		return new float[] { 0, 0 , 0 , 0, 0 ,0 };
	}
	
	/**
	 * 设置基础属性
	 * @param lev
	 * @param foster
	 */
	public void setBaseProperty(int lev,String foster){
		float[] data = getData();// 职业基础四围及怒气
		// foster must hold at least four comma-separated integers, or the parsing below throws.
		String[] fos = foster.split(",");
		int fosterTizhi = Integer.parseInt(fos[0]);
		int fosterGongji = Integer.parseInt(fos[1]);
		int fosterShenfa = Integer.parseInt(fos[2]);
		int fosterXianshu = Integer.parseInt(fos[3]);
		
		// Example with DRole01 at lev 1 and foster "0,0,0,0": curtizhi = 11 * 3 = 33, so
		// roleshengming = 330.
		curtizhi = data[0] * (lev + 2) + fosterTizhi;
		curgongji = data[1] * (lev + 2) + fosterGongji;
		curshenfa = data[2] * (lev + 2) + fosterShenfa;
		curxianshu = data[3] * (lev + 2) + fosterXianshu;
		basenuqi = data[4]  ;
		basenuqizengjia = data[5]  ;
		

		roleshengming = curtizhi * 10;
		rolefangyuli = new BigDecimal(curtizhi);
		rolegongjili = curgongji * 1.5f;

		rolemingzhong = new BigDecimal(curshenfa * 1.05f);
		roleshanbi = new BigDecimal(curshenfa * 0.95f);
		rolebaoji = new BigDecimal(curshenfa * 0.001f);

		rolemofagongji = curxianshu ;
		rolemofafangyu = rolemofagongji * 0.5f;
		
		
		// Max excludes foster and equals rate * (2 * lev + 2); in the example maxtizhi = 33 + 11 =
		// 44.
		maxtizhi = curtizhi - fosterTizhi + data[0]*lev;
		maxgongji = curgongji - fosterGongji + data[1]*lev;
		maxshenfa = curshenfa - fosterShenfa + data[2]*lev;
		maxxianshu = curxianshu- fosterXianshu + data[3]*lev;
		
		
	}
	
	/**
	 * 按培养值修正属性
	 * 
	 */
	public void modifyBaseProperty(String foster){
		String[] fos = foster.split(",");
		// Adds on top of the current values; max stats and anger are left as they were, and
		// derived values are recomputed from the new totals.
		curtizhi += Integer.parseInt(fos[0]);
		curgongji += Integer.parseInt(fos[1]);
		curshenfa += Integer.parseInt(fos[2]);
		curxianshu += Integer.parseInt(fos[3]);
		
		roleshengming = curtizhi * 10;
		rolefangyuli = new BigDecimal(curtizhi);
		rolegongjili = curgongji * 1.5f;

		rolemingzhong = new BigDecimal(curshenfa * 1.05f);
		roleshanbi = new BigDecimal(curshenfa * 0.95f);
		rolebaoji = new BigDecimal(curshenfa * 0.001f);

		rolemofagongji = curxianshu ;
		rolemofafangyu = rolemofagongji * 0.5f;
	}
	
	public static RoleData create(String code) {
		Class<?> cls;
		try {
			// A code such as "H001" resolves to DH001; the class needs a public no-argument
			// constructor.
			cls = Class.forName("org.evdevel.xzxy.role.entity.D" + code);
			return (RoleData) cls.newInstance();
		} catch (Exception e) {
			// Any failure, including an unknown code, is printed and null is returned.
			e.printStackTrace();
		}
		return null;
	}
}
