/*
 * Lists the app's pages, plus a few actions, as enum constants. Each constant is tagged with a
 * PageModule group that is passed to its constructor. The private constructor stores that group in
 * the public module field, so callers read AppPage.X.module to find the section a page belongs to.
 * The group comes only from the constructor argument, not from the constant's name, and is set
 * once for each constant when the enum class is initialized.
 */
package unnamed;

/**
 * Declaration order fixes each constant's ordinal() and the order of values(). Inserting a
 * constant before existing ones shifts the ordinal of every constant after it, so any code that
 * stores or compares ordinals would see different numbers.
 */
public enum AppPage {
	P_Sys_Login(PageModule.Sys),	//登陆页
	P_Home(PageModule.Home),	//首页
	P_Sys_City(PageModule.Sys),	//城市选择
	P_Sys_Banner(PageModule.Sys),	//轮播大图
	
	P_Home_XinRen(PageModule.Home),	//新人专区
	P_Home_Helper(PageModule.Home),	//筹备助手列表
	/**
	 * The module here is Sys, not Home, even though the name starts with P_Home. Grouping by
	 * module and grouping by name prefix therefore give different results for this constant.
	 */
	P_Home_My(PageModule.Sys),	//我的信息

	P_Helper_JiRi(PageModule.Helper),	//计日
	P_Helper_YuSuan(PageModule.Helper),	//预算
	P_Helper_DengJi(PageModule.Helper),	//婚姻登记
	P_Helper_Games(PageModule.Helper),	//游戏中心
	
	/**
	 * Tagged Helper, so reading module for this page returns Helper, the same group as the
	 * P_Helper_ pages above it.
	 */
	P_Consult_Single(PageModule.Helper),//在线咨询
	
	P_My_Favorite(PageModule.My),	//我的收藏
	P_My_Card(PageModule.My),	//VIP卡
	P_My_Card_Detail(PageModule.My),	//VIP卡详情
	P_My_Setting(PageModule.My),	//设置
	
	P_Hotel_OneKey(PageModule.Hotel),	//一键预约
	P_Hotel_Search(PageModule.Hotel),	//酒店搜索
	P_Hotel_List(PageModule.Hotel),	//酒店列表
	P_Hotel_Detail(PageModule.Hotel),	//酒店详情
	P_Hotel_Gift(PageModule.Hotel),	//送婚礼的安好
	P_Hotel_Pictures(PageModule.Hotel),	//酒店风采
	P_Hotel_Map(PageModule.Hotel),	//酒店地图
	P_Hotel_Menu(PageModule.Hotel),	//酒店菜单
	P_Hotel_Comment(PageModule.Hotel),	//用户评论
	P_Hotel_Submit(PageModule.Hotel), //酒店表单
	P_Hotel_Schedule(PageModule.Hotel), //日期表单
	P_Hotel_Reserve(PageModule.Hotel), //酒店预约
	
	P_SheYing_List(PageModule.SheYing),	//摄影列表
	P_SheYing_Search(PageModule.SheYing),	//摄影搜索
	P_SheYing_Detail(PageModule.SheYing),	//摄影详情
	P_SheYing_YouHui(PageModule.SheYing),	//超低特惠
	P_SheYing_Gift(PageModule.SheYing),	//送摄影的安好
	P_SheYing_Map(PageModule.SheYing),	//摄影地图
	P_SheYing_Comment(PageModule.SheYing),	//用户评论
	P_SheYing_Submit(PageModule.SheYing), //摄影表单
	
	P_SheYing_TaoXi_List(PageModule.SheYing),	//摄影套餐列表
	P_SheYing_TaoXi(PageModule.SheYing),	//摄影套餐介绍
	P_SheYing_TaoXi_Deatil(PageModule.SheYing),	//摄影套餐详情
	
	P_XiTie_HOME(PageModule.XiTie),	//喜帖首页
	P_XiTie_BinKeHuiFu(PageModule.XiTie),//宾客回复
	P_XiTie_MoBan(PageModule.XiTie),//喜帖模板
	P_XiTie_MoBan_Preview(PageModule.XiTie),
	P_XiTie_HunLiXinXi(PageModule.XiTie),
	P_XiTie_HunLiXinXi_GPS(PageModule.XiTie),
	P_XiTie_BianJiFengMian(PageModule.XiTie),
	P_XiTie_BianJiXiTie(PageModule.XiTie),
	P_BianJiXiTie_Music(PageModule.XiTie),
	P_BianJiXiTie_DiaoXuShanChu(PageModule.XiTie),
	P_BianJiXiTie_Preview(PageModule.XiTie),
	P_BianJiXiTie_TianJiaPinTu(PageModule.XiTie),
	P_BianJiXiTie_PinTuMoBan(PageModule.XiTie),
	P_XiTie_XuanZeZhaoPin(PageModule.XiTie),
	/**
	 * This constant has no P_ prefix but is still tagged XiTie, so a check based on the name
	 * prefix would miss it while a check on module would include it.
	 */
	WeddingInvitation_Photo(PageModule.XiTie),
	P_XiTie_Done(PageModule.XiTie),
	
	P_SheQu_List(PageModule.SheQu),	//广场列表
	P_SheQu_List_Riji(PageModule.SheQu),	//广场日记
	P_SheQu_List_Xingfu(PageModule.SheQu),	//广场幸福时刻
	P_SheQu_List_Gonglue(PageModule.SheQu),	//广场婚礼工略
	P_SheQu_List_Gushi(PageModule.SheQu),	//广场婚礼故事
	P_SheQu_List_Zhuanrang(PageModule.SheQu),	//广场婚礼转让
	P_SheQu_Search(PageModule.SheQu),	//广场搜索
	P_SheQu_Detail(PageModule.SheQu),	//广场详情
	P_SheQu_Mylist(PageModule.SheQu),	//我的帖子
	P_SheQu_Myreply(PageModule.SheQu),	//我的回复

	P_Sys_Success(PageModule.Sys),	//信息提交成功
	P_Hotel_Success(PageModule.Hotel),	//信息提交成功
	P_SheYing_Success(PageModule.SheYing),	//信息提交成功
	P_HunQing_Success(PageModule.HunQing),	//信息提交成功
	P_HunQing_Comment(PageModule.HunQing),	//用户评论
	P_HunQing_Submit(PageModule.HunQing),	//婚庆表单

	/**
	 * These four B_-prefixed constants sit in the same enum as the P_ pages and take the SheQu
	 * group, like the P_SheQu constants. Code that iterates values() or filters by module sees
	 * them together with those pages.
	 */
	B_SheQu_Submit(PageModule.SheQu),	//发帖信息提交
	B_SheQu_JingHua(PageModule.SheQu),	//发帖信息采纳精华
	B_SheQu_Comment(PageModule.SheQu),	//发帖信息评论
	B_SheQu_Share(PageModule.SheQu),	//发帖信息转发

	P_HunQing_AnLi_List(PageModule.HunQing),	//婚庆案例列表
	P_HunQing_AnLi_Deatil(PageModule.HunQing),	//婚庆案例详情
	P_HunQing_SJAnLi_List(PageModule.HunQing),	//婚庆案例列表

	P_HunQing_TaoXi(PageModule.HunQing),	//婚庆套系列表
	P_HunQing_TaoXi_Deatil(PageModule.HunQing),	//婚庆套系详情

	P_HunQing_DetailZP(PageModule.HunQing),	//婚庆主婚人详情
	P_HunQing_List(PageModule.HunQing),	//婚庆首页
	P_HunQing_Search(PageModule.HunQing),	//搜索店、主婚人
	P_HunQing_DetailSJ(PageModule.HunQing),	//婚庆店铺详情
	P_HunQing_DetailSJ_Banner(PageModule.HunQing),	//婚庆店铺轮播大图
	P_HunQing_Map(PageModule.HunQing),	//婚庆详情地图
	P_HunQing_YouHui(PageModule.HunQing),	//超低特惠的安好
	P_HunQing_Gift(PageModule.HunQing),	//送婚礼的安好

	P_HunQing_List_3Steps(PageModule.HunQing),	//婚庆主婚人的三步曲
	P_HunQing_List_Style(PageModule.HunQing),	//婚庆主婚人的风格

	P_Story_Home(PageModule.Story),
	P_Story_New(PageModule.Story),
	P_Story_Detail(PageModule.Story),
	P_Story_Comment(PageModule.Story),
	P_Story_MyStory(PageModule.Story),
	P_Story_Setting(PageModule.Story), 
	P_Story_Cover(PageModule.Story), 
	P_Story_Done(PageModule.Story), 
	P_Story_Pic_Manager(PageModule.Story), 
	P_Story_Edit(PageModule.Story), 
	P_Story_Edit_ChangeCover(PageModule.Story), 
	P_Story_Set_ChangeCover(PageModule.Story), 
	
	/**
	 * The Seating constants have no P_ prefix either. They are grouped only through the Seating
	 * value passed here.
	 */
	Seating_home(PageModule.Seating),//座位表模块首页
	Seating_List(PageModule.Seating),//选择座位表样式
	Seating_Text(PageModule.Seating),//编辑座位表信息
	Seating_Search(PageModule.Seating),//搜索联系人
	Seating_Information(PageModule.Seating),//座位表模板预览页面
	
	P_MiYue_Home(PageModule.MiYue),	//密约Home
	P_MiYue_Detail(PageModule.MiYue),	//密约详情
	P_MiYue_Booking(PageModule.MiYue),	//密约预定
	P_MiYue_Success(PageModule.MiYue),	//预定成功
	
	P_Faxian(PageModule.Faxian), //发现Home
	P_Faxian_Hunpin_List(PageModule.Faxian),	//婚贫列表
	P_Faxian_Magazine(PageModule.Faxian),	//电子杂志列表
	P_Faxian_Magazine_Detail(PageModule.Faxian),	//电子杂志详情
	P_Faxian_Hunpin_Detail(PageModule.Faxian),	//婚贫详情
	P_Faxian_MyHunpin(PageModule.Faxian),	//我的婚贫
	P_Faxian_Magazine_Comment(PageModule.Faxian),	//电子杂志评论
	P_Faxian_Hunpin_Detail_Comment(PageModule.Faxian),	//婚贫评论
	P_LoveAlbum_Create(PageModule.LoveAlbum), //创建恋爱记录
	P_LoveAlbum_Edit(PageModule.LoveAlbum),
	P_LoveAlbum_Preview(PageModule.LoveAlbum),
	P_SheYing_THTaoXi_List(PageModule.SheYing),	
	P_SheYing_THTaoXi(PageModule.SheYing),	
	P_HunChe_List(PageModule.HunChe),	
	P_HunChe_Detail(PageModule.HunChe),	
	P_HunChe_CS_Online(PageModule.HunChe),	//婚车在线咨询
	P_HunChe_Success(PageModule.HunChe),	
	
	P_LvPai_List(PageModule.LvPai),	
	P_LvPai_ZhiFu_Detail(PageModule.LvPai),	
	P_LvPai_DetailSJ(PageModule.LvPai),	
	P_LvPai_DetailTX(PageModule.LvPai),	
	P_LvPai_DetailTx_Info(PageModule.LvPai),
	/**
	 * The semicolon after this last constant ends the constant list. The field, the nested enum
	 * and the constructor below must all come after it.
	 */
	P_SheYing_Photo(PageModule.SheYing);	
	/**
	 * Assigned once for each constant by the constructor. Because every enum constant is a single
	 * shared instance, every reference to the same constant reads the same value.
	 */
	public PageModule module;
	
	/**
	 * Constants refer to this nested static enum as PageModule.X. Its ordinals are separate from
	 * AppPage's: Sys is 0 and LvPai is 16, counting down the seventeen values in order.
	 */
	public static enum PageModule{
		Sys,
		Hotel,
		SheYing,
		HunQing,
		Home,
		Helper,
		My,
		SheQu,
		XiTie,
		Story,
		Seating,
		MiYue,
		Consult,
		Faxian,
		LoveAlbum,
		HunChe,
		LvPai
	}
	
	/**
	 * An enum constructor runs only from the constant list above, once per constant. Every
	 * constant there passes a PageModule value, so module starts out non-null for each one.
	 */
	private AppPage(PageModule module){
		this.module = module;
	}
}
