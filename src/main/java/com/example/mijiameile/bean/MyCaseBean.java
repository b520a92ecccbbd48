/*
 * Data model for a list of case records. The outer type adds a list of MyCase to what BaseBean
 * declares, each MyCase holds four String fields plus its own list of XiaoGuoTu entries, and each
 * entry holds an info and a url string. There are only plain accessors: nothing is copied, checked
 * or derived.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 我家的案例页的实体类
 */

public class MyCaseBean extends BaseBean{

    /**
     * Null until setList is called; getList returns the very list that was stored, so a change
     * made through one holder is seen by every other.
     */
    private List<MyCase> list;

    public List<MyCase> getList() {
        return list;
    }

    public void setList(List<MyCase> list) {
        this.list = list;
    }

    public static class MyCase {

        private String id;
        private String huxingtu;
        private String area_name;
        private String thistime;
        /**
         * Follows the same rule as the outer list: it is held by reference and may be null or
         * empty.
         */
        private List<XiaoGuoTu> xiaoguotu;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHuxingtu() {
            return huxingtu;
        }

        public void setHuxingtu(String huxingtu) {
            this.huxingtu = huxingtu;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getThistime() {
            return thistime;
        }

        public void setThistime(String thistime) {
            this.thistime = thistime;
        }

        public List<XiaoGuoTu> getXiaoguotu() {
            return xiaoguotu;
        }

        public void setXiaoguotu(List<XiaoGuoTu> xiaoguotu) {
            this.xiaoguotu = xiaoguotu;
        }

        /**
         * Unlike MyCase, this class is not static, so creating one with new needs an enclosing
         * MyCase instance, as in myCase.new XiaoGuoTu().
         */
        public class XiaoGuoTu {

            private String info;
            private String url;

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
