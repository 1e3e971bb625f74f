/*
 * Holds one player's account, currencies, progress and battle record as public fields with plain
 * getters and setters. A few members derive values instead of only storing them: the title comes
 * from the win count, the win rate comes from wins and losses, and setQian deducts from one of two
 * currencies chosen by a type code. Because the fields are public, callers can change them without
 * going through the accessors.
 */
package org.evdevel.xzxy.UserDatas;

/**
 * 用户数据
 */
public class UserData{
	public int user_id;				//用户的id

	/**
	 * Starting values for a new object; the account loader is expected to overwrite them.
	 */
	public String user_nickname = "战神";	//昵称
	public int user_win = 0;			//胜利次数
	public int user_lose = 0;			//失败次数
	public int lscount=0;
	public int user_shengwang=0; //声望
	public int zhanli=9999;//战力
	public String user_loginname;		//账号
	public String user_password;		//密码
	public int level=9;//等级
	public int user_mcoin;//摩币
	public int user_hcoin;//仙石
	public int roletype;//角色
	public int user_progress;//闯关进度
	public int user_exp;//经验
	public int user_mission_id;//当前任务Id
	public int user_mission_status;//任务状态
	public int city;//主城
	public int daily1;//日常1
	public int daily2;//日常2
	public int user_tili;//体力
	public int user_tili2;//体力2
	
	public String user_chenghao;
	public boolean goOn = false;
	
	public void setUser_chenghao(String user_chenghao) {
		this.user_chenghao = user_chenghao;
	}
	/**
	 * Recomputes the title from user_win on every call and stores it in user_chenghao, so a value
	 * passed to setUser_chenghao lasts only until the next get. Branches are tested in order and
	 * the lower-bound checks repeat what the earlier branches already exclude. Example: user_win =
	 * 40 is not below 15 or 30 but is below 50, so the result is "仙者顶阶". A zero or negative count
	 * gets the first title, and 5000 or more gets the last.
	 */
	public String getUser_chenghao() {

		if(user_win < 15) {
			user_chenghao = "仙者初阶";
		}else if(user_win >= 15 && user_win < 30) {
			user_chenghao = "仙者高阶";
		}else if(user_win >= 30 && user_win < 50) {
			user_chenghao = "仙者顶阶";
		}else if(user_win >= 50 && user_win < 80) {
			user_chenghao = "仙师初阶";
		}else if(user_win >= 80 && user_win < 120) {
			user_chenghao = "仙师高阶";
		}else if(user_win >= 120 && user_win < 170) {
			user_chenghao = "仙师顶阶";
		}else if(user_win >= 170 && user_win < 250) {
			user_chenghao = "仙灵初阶";
		}else if(user_win >= 250 && user_win < 350) {
			user_chenghao = "仙灵高阶";
		}else if(user_win >= 350 && user_win < 500) {
			user_chenghao = "仙灵顶阶";
		}else if(user_win >= 500 && user_win < 700) {
			user_chenghao = "仙尊初阶";
		}else if(user_win >= 700 && user_win < 1000) {
			user_chenghao = "仙尊高阶";
		}else if(user_win >= 1000 && user_win < 1500) {
			user_chenghao = "仙尊顶阶";
		}else if(user_win >= 1500 && user_win < 3000) {
			user_chenghao = "仙帝初阶";
		}else if(user_win >= 3000 && user_win < 5000) {
			user_chenghao = "仙帝高阶";
		}else {
			user_chenghao = "仙帝顶阶";
		}
		return user_chenghao;
	}
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}
	/**
	 * Adds to the stored experience; a negative amount lowers it, and the int sum wraps on
	 * overflow.
	 */
	public void addUser_exp(int user_exp) {
		this.user_exp = this.user_exp + user_exp;
	}
	public int getUser_exp() {
		return user_exp;
	}
	/**
	 * Returns the win rate as a percentage from 0 to 100, and 0 when no games are recorded, which
	 * avoids dividing by zero. Casting user_lose first makes the sum a float. Example: 3 wins and
	 * 1 loss give 100*3/4 = 75.0.
	 */
	public float getShenglv() //获取总胜率
	{
		float sl=0f;
		float zongchang=(float)user_lose+user_win;
		if(zongchang!=0)
		{
			sl=(100f*user_win/zongchang);
		}
		return sl;
	}
	/**
	 * Subtracts the amount as given: type 0 (Constant.mcoin) takes it from user_mcoin and any
	 * other type from user_hcoin. Callers must check that the balance is large enough before
	 * calling.
	 */
	public void setQian(int type,int money){
		if(type==0){
			user_mcoin -= money;
		}else{
			user_hcoin -= money;
		}
	}
	public int getUser_mcoin() {
		return user_mcoin;
	}
	public void setUser_mcoin(int user_mcoin) {
		this.user_mcoin = user_mcoin;
	}
	public int getUser_hcoin() {
		return user_hcoin;
	}
	public void setUser_hcoin(int user_hcoin) {
		this.user_hcoin = user_hcoin;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public int getUser_win() {
		return user_win;
	}
	public void setUser_win(int user_win) {
		this.user_win = user_win;
	}
	public int getUser_lose() {
		return user_lose;
	}
	public void setUser_lose(int user_lose) {
		this.user_lose = user_lose;
	}
	public int getLscount() {
		return lscount;
	}
	public void setLscount(int lscount) {
		this.lscount = lscount;
	}
	public String getUser_loginname() {
		return user_loginname;
	}
	public void setUser_loginname(String user_loginname) {
		this.user_loginname = user_loginname;
	}
	public String getUser_password() {
		return user_password;
	}
	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}
	public int getZhanli() {
		return zhanli;
	}
	public void setZhanli(int zhanli) {
		this.zhanli = zhanli;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public int getRoletype() {
		return roletype;
	}
	public void setRoletype(int roletype) {
		this.roletype = roletype;
	}
	public int getUser_progress() {
		return user_progress;
	}
	public void setUser_progress(int user_progress) {
		this.user_progress = user_progress;
	}
	public int getUser_mission_id() {
		return user_mission_id;
	}
	public void setUser_mission_id(int user_mission_id) {
		this.user_mission_id = user_mission_id;
	}
	public int getUser_mission_status() {
		return user_mission_status;
	}
	public void setUser_mission_status(int user_mission_status) {
		this.user_mission_status = user_mission_status;
	}

	public int getCity() {
		return city;
	}
	public void setCity(int city) {
		this.city = city;
	}
	public int getDaily1() {
		return daily1;
	}
	public void setDaily1(int daily1) {
		this.daily1 = daily1;
	}
	public int getDaily2() {
		return daily2;
	}
	public void setDaily2(int daily2) {
		this.daily2 = daily2;
	}
	public int getUser_shengwang() {
		return user_shengwang;
	}
	public void setUser_shengwang(int user_shengwang) {
		this.user_shengwang = user_shengwang;
	}
	public int getUser_tili() {
		return user_tili;
	}
	public void setUser_tili(int user_tili) {
		this.user_tili = user_tili;
	}
	public int getUser_tili2() {
		return user_tili2;
	}
	public void setUser_tili2(int user_tili2) {
		this.user_tili2 = user_tili2;
	}
	
}
