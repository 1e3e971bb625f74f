/*
 * Static helpers check account input and post it through game.controller to the login, quickRegist
 * and regist endpoints. Each reply is routed by its integer code: 0 calls the success callback and
 * 1 calls the failure callback. Input problems show a toast through the game listener (Regist also
 * prints them) and call no callback. A successful login also stores the returned user in the
 * Singleton, copies its mission and city fields there, and passes the credentials to the
 * listener's setInfo.
 */
package com.evdevel.login;

import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.core.GameManager;

import java.util.Collections;

import org.evdevel.xzxy.UserDatas.UserData;
import org.evdevel.xzxy.utils.Singleton;
import org.evdevel.xzxy.utils.Tools;

/**
 * 登录注册类
 */
public class Login {

    /**
     * Callbacks receive parts of the server response's data object. A request that fails or
     * whose response cannot be read gives the failure callback an object of its own with an info.
     */
    public interface ILogin {
		void Login_Success(JSONObject json);
		void Login_Fail(JSONObject json);
	}
    
    public interface IQuickRegist {
		void QuickRegist_Success(JSONObject json);
		void QuickRegist_Fail(JSONObject json);
	}
    
    public interface IRegist {
		void Regist_Success(JSONObject json);
		void Regist_Fail(JSONObject json);
	}
    
    public static GameManager game = GameManager.getIntance();

    /**
     * 登录
     * @param loginName
     * @param pwd
     */
    public static void login(String loginName ,String pwd, ILogin iLogin){
    	 // A null name or password throws here, before the try, so the exception reaches the
    	 // caller instead of the failure callback; trimming makes a name of only spaces count as
    	 // empty.
    	 String name = loginName.trim();
         String password = pwd.trim();
         if (!"".equals(name) && name != null){
             if (!"".equals(password) && password != null){
                 JSONObject obj = new JSONObject();
                 try {
                     obj.put("user_loginname", name);
                     obj.put("user_password", password);

                     // The post result must be a JSONObject with an integer code; a failed cast or
                     // a missing code ends in the catch.
                     JSONObject data = (JSONObject) game.controller.post("login", obj);
                     int code = data.getInt("code");
                     // Only codes 0 and 1 reach a callback; any other code returns without calling
                     // either one.
                     switch (code) {
                         case 0:
                             JSONObject user = data.getJSONObject("data");
                             user = user.getJSONObject("user");
                             // The user object under data.user is mapped into a UserData and
                             // stored in the Singleton before the success callback runs.
                             UserData userData = (UserData) Tools.getObjectByMap(user, UserData.class);
                             Singleton.getIntance().setUserData(userData);
                             iLogin.Login_Success(data.getJSONObject("data").getJSONObject("extra"));
                             // If this line or a later one throws, the catch also calls
                             // Login_Fail, after Login_Success has already run.
                             GameManager.getIntance().getListener().setInfo(name,password);
                             // The user data is read back from the Singleton after the callback,
                             // so the mission and city fields come from whatever it holds at this
                             // point.
                             userData = Singleton.getIntance().getUserData();
                             Singleton.getIntance().user_mission_id = userData.user_mission_id;
                             Singleton.getIntance().user_mission_status = userData.user_mission_status;
		     	            Singleton.getIntance().city = userData.city;
                             break;
                         case 1:
                             iLogin.Login_Fail(data.getJSONObject("data"));
                             break;
                     }
                 } catch (Exception e) {
                     e.printStackTrace();
                     iLogin.Login_Fail(new JSONObject(Collections.singletonMap("info", "登录失败,请重试")));
                 }
             } else {
            	 game.getListener().showToast("密码不能为空!");
             }
         } else {
        	 game.getListener().showToast("用户名不能为空!");
         }
    }

    /**
     * 快速注册
     */
    public static void quickRegist(IQuickRegist iQuickRegist){
        try {
            // Quick registration sends an empty object, and the whole data object goes to
            // whichever callback the code selects; other codes reach neither callback.
            JSONObject data = (JSONObject) game.controller.post("quickRegist", new JSONObject());
            int code = data.getInt("code");
            switch (code) {
                case 0:
                	iQuickRegist.QuickRegist_Success(data.getJSONObject("data"));
                    break;
                case 1:
                	iQuickRegist.QuickRegist_Fail(data.getJSONObject("data"));
                    break;
                }
        } catch (Exception e) {
            e.printStackTrace();
            iQuickRegist.QuickRegist_Fail(new JSONObject(Collections.singletonMap("info", "快速注册失败,请重试")));
        }
    }
    
    /**
     * 注册
     * @param loginName 登录名
     * @param pwd 密码
     * @param pwdRe 重复密码
     */
    public static void Regist(String loginName, String pwd, String pwdRe,JSONObject extraData, IRegist iRegist){
        // Checks run in this order: name empty, name sensitive, nickname sensitive, name pattern,
        // password empty, repeat empty, password pattern, mismatch. Only the first failure is
        // shown. Null inputs throw inside the try and answer the failure callback.
        try {
            String name = loginName.trim();
            String password = pwd.trim();
            String passwordRepeat = pwdRe.trim();
            if (!"".equals(name) && name != null) {
                if(MinGanCi.isMinGan(name)){
                	GameManager.getIntance().getListener().showToast("用户名不能含有敏感词!");
                }else if(MinGanCi.isMinGan(extraData.getString("user_nickname"))){
                	GameManager.getIntance().getListener().showToast("昵称不能含有敏感词!");
                }else if(!name.matches("^\\w+$")){
                	GameManager.getIntance().getListener().showToast("登录名只能为英文、数字或者下划线!");
                	System.out.println("登录名只能为英文、数字或者下划线!");
                }else if (!"".equals(password) && password != null) {
                    if (!"".equals(passwordRepeat) && passwordRepeat != null) {
                        if (!password.matches("^\\w+$")) {
                            GameManager.getIntance().getListener().showToast("密码只能为英文、数字或者下划线!");
                            System.out.println("密码只能为英文、数字或者下划线!");
                        }else if(!passwordRepeat.equals(password)){
                        	GameManager.getIntance().getListener().showToast("两次密码不一致！");
                        	System.out.println("两次密码不一致！");
                        }else{
                            // The request body holds the trimmed name and password, with extraData
                            // nested under extra.
                            JSONObject obj = new JSONObject();
                            obj.put("user_loginname", name);
                            obj.put("user_password", password);
                            obj.put("extra", extraData);
                            JSONObject data = (JSONObject) game.controller.post("regist", obj);
                            // As in login, codes other than 0 and 1 call neither callback.
                            switch (data.getInt("code")) {
                                case 0:
                                	iRegist.Regist_Success(data.getJSONObject("data"));
                                    break;
                                case 1:
                                	iRegist.Regist_Fail(data.getJSONObject("data"));
                                    break;
                            }
                        }
                    } else {
                    	GameManager.getIntance().getListener().showToast("重复密码不能为空!");
                        System.out.println("重复密码不能为空！");
                    }
                } else {
                	GameManager.getIntance().getListener().showToast("密码不能为空!");
                	System.out.println("密码不能为空！");
                }
            } else {
            	GameManager.getIntance().getListener().showToast("登录名不能为空!");
            	System.out.println("登录名不能为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
            iRegist.Regist_Fail(new JSONObject(Collections.singletonMap("info", "注册失败,请重试")));
        }
    }


}
