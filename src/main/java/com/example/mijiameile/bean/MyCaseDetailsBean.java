/*
 * Data model for a list of detailed case records. The outer type adds a list of MyCaseDetails to
 * what BaseBean declares. Each record holds String fields plus a list of XiaoGuoTu entries, and
 * each entry carries an info and a url. The record repeats the id, huxingtu, area_name, thistime
 * and xiaoguotu fields of MyCaseBean.MyCase and adds more. Its XiaoGuoTu is still a separate type,
 * so entries from one bean cannot be stored in the other's list without copying them.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 我家案例详情页的实体类
 */

public class MyCaseDetailsBean extends BaseBean{

    /**
     * Null until setList is called; the getter returns the stored reference, not a copy.
     */
    private List<MyCaseDetails> list;

    public List<MyCaseDetails> getList() {
        return list;
    }

    public void setList(List<MyCaseDetails> list) {
        this.list = list;
    }

    public static class MyCaseDetails {

        /**
         * Every field is a String, so any conversion to another type is left to the code that
         * reads it.
         */
        private String uid;
        private String id;
        private String feiyong;
        private String updatetime;
        private String huxingtu;
        private String fengge;
        private String area_name;
        private String huxing_info;
        private String huxing;
        private String thistime;
        /**
         * Held by reference like the outer list; null until set.
         */
        private List<XiaoGuoTu> xiaoguotu;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFeiyong() {
            return feiyong;
        }

        public void setFeiyong(String feiyong) {
            this.feiyong = feiyong;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getHuxingtu() {
            return huxingtu;
        }

        public void setHuxingtu(String huxingtu) {
            this.huxingtu = huxingtu;
        }

        public String getFengge() {
            return fengge;
        }

        public void setFengge(String fengge) {
            this.fengge = fengge;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getHuxing_info() {
            return huxing_info;
        }

        public void setHuxing_info(String huxing_info) {
            this.huxing_info = huxing_info;
        }

        public String getHuxing() {
            return huxing;
        }

        public void setHuxing(String huxing) {
            this.huxing = huxing;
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
         * Declared static, so an entry can be built with new alone, without an enclosing
         * MyCaseDetails instance.
         */
        public static class XiaoGuoTu {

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
