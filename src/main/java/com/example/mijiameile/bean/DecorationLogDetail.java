/*
 * Describes one decoration log as a list of schedule entries on top of whatever BaseBean holds.
 * Each DecorationLogDetailChild keeps its id, progress, start and end times, description, parent
 * log id and a list of pictures. Each DecorationLogDetailPic holds its own id, a zxrz_c_id and the
 * picture value, all as Strings. Both nested classes are static, so they can be created without an
 * outer instance.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 装修日志详情 的bean
 *
 */
public class DecorationLogDetail extends BaseBean {
    /**
     * Null until setList is called; no empty list is created by default.
     */
    private List<DecorationLogDetailChild> list;

	public List<DecorationLogDetailChild> getList() {
		return list;
	}

	public void setList(List<DecorationLogDetailChild> list) {
		this.list = list;
	}

	public static class DecorationLogDetailChild {
    	private String id;// 工程安排id 
    	private String jindu;// 进度
    	private String c_end;// 截止时间
    	private String zxrz_id;// 装修日志id
    	/**
    	 * Null until setPic is called, as no empty list is created here.
    	 */
    	private List<DecorationLogDetailPic> pic;
    	public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getJindu() {
			return jindu;
		}
		public void setJindu(String jindu) {
			this.jindu = jindu;
		}
		public String getC_end() {
			return c_end;
		}
		public void setC_end(String c_end) {
			this.c_end = c_end;
		}
		public String getZxrz_id() {
			return zxrz_id;
		}
		public void setZxrz_id(String zxrz_id) {
			this.zxrz_id = zxrz_id;
		}
		public List<DecorationLogDetailPic> getPic() {
			return pic;
		}
		public void setPic(List<DecorationLogDetailPic> pic) {
			this.pic = pic;
		}
		public String getInfo() {
			return info;
		}
		public void setInfo(String info) {
			this.info = info;
		}
		public String getC_start() {
			return c_start;
		}
		public void setC_start(String c_start) {
			this.c_start = c_start;
		}
		/**
		 * Declared after the accessors, but these are ordinary fields read and written by getInfo,
		 * setInfo, getC_start and setC_start above.
		 */
		private String info;// 描述信息
    	private String c_start;// 添加时间
    }
	
	 /**
	  * Static, so new DecorationLogDetail.DecorationLogDetailPic() works without a
	  * DecorationLogDetail instance.
	  */
	 public static class DecorationLogDetailPic{
	    	private String id;
	    	private String zxrz_c_id;
	    	public String getId() {
				return id;
			}
			public void setId(String id) {
				this.id = id;
			}
			public String getZxrz_c_id() {
				return zxrz_c_id;
			}
			public void setZxrz_c_id(String zxrz_c_id) {
				this.zxrz_c_id = zxrz_c_id;
			}
			public String getPic() {
				return pic;
			}
			public void setPic(String pic) {
				this.pic = pic;
			}
			private String pic;
	    }
}
