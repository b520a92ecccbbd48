/*
 * Data model for a list of owner records. The outer type adds a list of OwnerDetails to what
 * BaseBean declares. Each OwnerDetails is a flat set of String fields plus a list of XiaoGuoTu
 * entries of info and url. Several fields come in pairs made of a value and a matching _status
 * field. The pairs are plain independent fields: no accessor reads or updates its partner, so any
 * agreement between them must be kept by the code that sets them. Every getter returns exactly
 * what its setter last stored.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 业主详情页的实体类
 */

public class OwnerDetailsBean extends BaseBean{

    /**
     * Null until setList is called; the getter hands back the stored list itself, so edits through
     * it change this bean.
     */
    private List<OwnerDetails> list;

    public List<OwnerDetails> getList() {
        return list;
    }

    public void setList(List<OwnerDetails> list) {
        this.list = list;
    }

    public static class OwnerDetails {

        /**
         * All fields, whatever they hold, are typed String, so the empty string and null are both
         * possible and stay distinct; nothing here turns one into the other.
         */
        private String address;
        /**
         * gonggao_info, gonggao_type and gonggao_xun share a prefix but are set separately, and
         * none of the accessors ties their values together.
         */
        private String gonggao_info;
        private String zhifubao;
        private String thistime;
        /**
         * Paired with qingdan_status further down; setting one leaves the other unchanged.
         */
        private String qingdan;
        private String jinbi;
        /**
         * Paired with phone_status; the two are stored independently.
         */
        private String phone;
        private String sex;
        private String danyuan;
        /**
         * Partner of yusuan; updating yusuan does not reset or check this field.
         */
        private String yusuan_status;
        /**
         * Held as a String like every other field and returned unchanged by getPassword to any
         * code holding this object.
         */
        private String password;
        private String cheng;
        private String yusuan;
        private String huxingtu;
        private String gonggao_type;
        private String id;
        private String mianji;
        private String qu;
        /**
         * Status partner of jihuazhuangxiu; the two are independent fields.
         */
        private String jihuazhuangxiu_status;
        /**
         * Paired with chengbao_status; neither setter touches the other.
         */
        private String chengbao;
        private String jiaofang;
        private String name;
        private String age;
        /**
         * Status partner of jihuaruzhu, stored separately.
         */
        private String jihuaruzhu_status;
        private String xiaoqu;
        private String sheng;
        private String qq;
        private String jihuaruzhu;
        private String logo;
        /**
         * Paired with anpai_status; both keep whatever value was set last.
         */
        private String anpai;
        private String fengge;
        private String status;
        private String phone_status;
        private String gonggao_xun;
        /**
         * Status for anpai; it is not derived from anpai and may disagree with it if only one of
         * the two is set.
         */
        private String anpai_status;
        private String zhuangxiu_start;
        private String jihuazhuangxiu;
        /**
         * Status for qingdan; like the other _status fields it is a free String with no fixed set
         * of values enforced here.
         */
        private String qingdan_status;
        /**
         * Status for chengbao, kept independent of it.
         */
        private String chengbao_status;
        /**
         * Declared near the end although its accessors come first; declaration order has no effect
         * on behaviour.
         */
        private String isonline;
        private String nick;
        /**
         * Held by reference and null until set; each element is the static nested XiaoGuoTu of
         * this class.
         */
        private List<XiaoGuoTu> xiaoguotu;

        /**
         * Returns the raw stored String; no conversion to a boolean is done here.
         */
        public String getIsonline() {
            return isonline;
        }

        public void setIsonline(String isonline) {
            this.isonline = isonline;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getGonggao_info() {
            return gonggao_info;
        }

        public void setGonggao_info(String gonggao_info) {
            this.gonggao_info = gonggao_info;
        }

        public String getZhifubao() {
            return zhifubao;
        }

        public void setZhifubao(String zhifubao) {
            this.zhifubao = zhifubao;
        }

        public String getThistime() {
            return thistime;
        }

        public void setThistime(String thistime) {
            this.thistime = thistime;
        }

        public String getQingdan() {
            return qingdan;
        }

        public void setQingdan(String qingdan) {
            this.qingdan = qingdan;
        }

        public String getJinbi() {
            return jinbi;
        }

        public void setJinbi(String jinbi) {
            this.jinbi = jinbi;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getDanyuan() {
            return danyuan;
        }

        public void setDanyuan(String danyuan) {
            this.danyuan = danyuan;
        }

        public String getYusuan_status() {
            return yusuan_status;
        }

        public void setYusuan_status(String yusuan_status) {
            this.yusuan_status = yusuan_status;
        }

        public String getPassword() {
            return password;
        }

        /**
         * Stores the argument as is, with no transformation.
         */
        public void setPassword(String password) {
            this.password = password;
        }


        public String getCheng() {
            return cheng;
        }

        public void setCheng(String cheng) {
            this.cheng = cheng;
        }

        public String getYusuan() {
            return yusuan;
        }

        public void setYusuan(String yusuan) {
            this.yusuan = yusuan;
        }

        public String getHuxingtu() {
            return huxingtu;
        }

        public void setHuxingtu(String huxingtu) {
            this.huxingtu = huxingtu;
        }

        public String getGonggao_type() {
            return gonggao_type;
        }

        public void setGonggao_type(String gonggao_type) {
            this.gonggao_type = gonggao_type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMianji() {
            return mianji;
        }

        public void setMianji(String mianji) {
            this.mianji = mianji;
        }

        public String getQu() {
            return qu;
        }

        public void setQu(String qu) {
            this.qu = qu;
        }

        public String getJihuazhuangxiu_status() {
            return jihuazhuangxiu_status;
        }

        /**
         * Changing this status does not touch jihuazhuangxiu; callers must update both if they
         * need to agree.
         */
        public void setJihuazhuangxiu_status(String jihuazhuangxiu_status) {
            this.jihuazhuangxiu_status = jihuazhuangxiu_status;
        }

        public String getChengbao() {
            return chengbao;
        }

        public void setChengbao(String chengbao) {
            this.chengbao = chengbao;
        }

        public String getJiaofang() {
            return jiaofang;
        }

        public void setJiaofang(String jiaofang) {
            this.jiaofang = jiaofang;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getJihuaruzhu_status() {
            return jihuaruzhu_status;
        }

        /**
         * Independent of jihuaruzhu; setting one leaves the other as it was.
         */
        public void setJihuaruzhu_status(String jihuaruzhu_status) {
            this.jihuaruzhu_status = jihuaruzhu_status;
        }

        public String getXiaoqu() {
            return xiaoqu;
        }

        public void setXiaoqu(String xiaoqu) {
            this.xiaoqu = xiaoqu;
        }

        public String getSheng() {
            return sheng;
        }

        public void setSheng(String sheng) {
            this.sheng = sheng;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getJihuaruzhu() {
            return jihuaruzhu;
        }

        public void setJihuaruzhu(String jihuaruzhu) {
            this.jihuaruzhu = jihuaruzhu;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getAnpai() {
            return anpai;
        }

        public void setAnpai(String anpai) {
            this.anpai = anpai;
        }

        public String getFengge() {
            return fengge;
        }

        public void setFengge(String fengge) {
            this.fengge = fengge;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPhone_status() {
            return phone_status;
        }

        /**
         * Setting this does not change phone.
         */
        public void setPhone_status(String phone_status) {
            this.phone_status = phone_status;
        }

        public String getGonggao_xun() {
            return gonggao_xun;
        }

        public void setGonggao_xun(String gonggao_xun) {
            this.gonggao_xun = gonggao_xun;
        }

        public String getAnpai_status() {
            return anpai_status;
        }

        /**
         * Independent of anpai.
         */
        public void setAnpai_status(String anpai_status) {
            this.anpai_status = anpai_status;
        }

        public String getZhuangxiu_start() {
            return zhuangxiu_start;
        }

        public void setZhuangxiu_start(String zhuangxiu_start) {
            this.zhuangxiu_start = zhuangxiu_start;
        }

        public String getJihuazhuangxiu() {
            return jihuazhuangxiu;
        }

        public void setJihuazhuangxiu(String jihuazhuangxiu) {
            this.jihuazhuangxiu = jihuazhuangxiu;
        }

        public String getQingdan_status() {
            return qingdan_status;
        }

        /**
         * Independent of qingdan.
         */
        public void setQingdan_status(String qingdan_status) {
            this.qingdan_status = qingdan_status;
        }

        public String getChengbao_status() {
            return chengbao_status;
        }

        /**
         * Independent of chengbao.
         */
        public void setChengbao_status(String chengbao_status) {
            this.chengbao_status = chengbao_status;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public List<XiaoGuoTu> getXiaoguotu() {
            return xiaoguotu;
        }

        public void setXiaoguotu(List<XiaoGuoTu> xiaoguotu) {
            this.xiaoguotu = xiaoguotu;
        }

        /**
         * Static nested class, and a third XiaoGuoTu type next to the ones in the case beans; same
         * fields, but the types are not interchangeable.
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
