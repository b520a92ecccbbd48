/*
 * Holds a list of Statistics records on top of what BaseBean declares. Each record has four String
 * fields with plain accessors, and nothing is computed or checked.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 获取统计数据数据bean
 */

public class StatisticsBean extends BaseBean {

    /**
     * Null until setList is called; returned by reference.
     */
    private List<Statistics> list;
    public List<Statistics> getList() {
        return list;
    }

    public void setList(List<Statistics> list) {
        this.list = list;
    }

    /**
     * Not static, so new needs an enclosing StatisticsBean instance, as in bean.new Statistics().
     */
    public class Statistics{
        private String jinbi;
        private String guanzhu;
        private String liulan;
        private String pingjia;
        public String getJinbi() {
            return jinbi;
        }

        public void setJinbi(String jinbi) {
            this.jinbi = jinbi;
        }

        public String getGuanzhu() {
            return guanzhu;
        }

        public void setGuanzhu(String guanzhu) {
            this.guanzhu = guanzhu;
        }

        public String getLiulan() {
            return liulan;
        }

        public void setLiulan(String liulan) {
            this.liulan = liulan;
        }

        public String getPingjia() {
            return pingjia;
        }

        public void setPingjia(String pingjia) {
            this.pingjia = pingjia;
        }
    }
}
