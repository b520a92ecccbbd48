/*
 * Holds the entries of a decoration-log details page on top of whatever BaseBean holds. Each
 * DecorationLogDetailsItem keeps its id, description, start and end times, progress, parent log id
 * and its own list of pictures. The picture class sits inside the item class rather than beside
 * it, and all nested classes are static. Every value, including the times and progress, is stored
 * as a String.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * “装修日志-详情”页面的item的bean
 *
 */
public class DecorationLogDetailsItemBean extends BaseBean {
	/**
	 * Stays null until setList is called, since it has no initializer.
	 */
	private List<DecorationLogDetailsItem> list;

	public List<DecorationLogDetailsItem> getList() {
		return list;
	}

	public void setList(List<DecorationLogDetailsItem> list) {
		this.list = list;
	}

	/**
	 * Static, so entries can be built without an enclosing DecorationLogDetailsItemBean.
	 */
	public static class DecorationLogDetailsItem {
    	private String id;//工程安排id 
    	private String info;// 描述信息
    	private String c_end;//	截止时间
    	private String jindu;
    	private String zxrz_id;//装修日志id
    	/**
    	 * Null until setPic is called; callers iterating it should check for null first.
    	 */
    	private List<DecorationLogDetailsItemPic> pic;
    	private String c_start;//添加时间
    	public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getC_start() {
			return c_start;
		}
		public void setC_start(String c_start) {
			this.c_start = c_start;
		}
		public String getInfo() {
			return info;
		}
		public void setInfo(String info) {
			this.info = info;
		}
    	public String getC_end() {
			return c_end;
		}
		public void setC_end(String c_end) {
			this.c_end = c_end;
		}
		public String getJindu() {
			return jindu;
		}
		public void setJindu(String jindu) {
			this.jindu = jindu;
		}
		public String getZxrz_id() {
			return zxrz_id;
		}
		public void setZxrz_id(String zxrz_id) {
			this.zxrz_id = zxrz_id;
		}
		public List<DecorationLogDetailsItemPic> getPic() {
			return pic;
		}
		public void setPic(List<DecorationLogDetailsItemPic> pic) {
			this.pic = pic;
		}
		 /**
		  * Nested inside the item class, so other code names it
		  * DecorationLogDetailsItemBean.DecorationLogDetailsItem.DecorationLogDetailsItemPic.
		  */
		 public static class DecorationLogDetailsItemPic{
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
}
