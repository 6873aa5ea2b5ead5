/*
 * Holds a user's full profile. It covers identity (id, name, sex, age, birthday), contacts (phone,
 * qq, weixin), place (province, city), int codes (height, stature, weight, education, income,
 * marriage), job and short descriptions, tag and interest lists, and a nested voice description.
 * Every field is independent, and age is stored as given rather than derived from or checked
 * against birthday. The nested VoiceDescInfoBean keeps all its values as strings, so a caller
 * needing a number from it must parse.
 */
package com.sylavex.lib.bean;

import java.util.List;

public class MyDetailInfo {

    private int id;
    private String name;
    private int sex;
    /**
     * This is set separately from birthday, so the two values can disagree.
     */
    private int age;
    private String birthday;
    private String phone;
    private String qq;
    private String weixin;
    private String province;
    private String city;
    /**
     * These int fields read as 0 when unset, and nothing here tells that apart from a real value
     * of 0.
     */
    private int height;
    private int stature;
    private int weight;
    private int education;
    private int income;
    private int marriage;
    private String jobDesc;
    private String shortDesc;
    /**
     * Both list setters keep the caller's reference and both getters return it, so edits on either
     * side are shared. The lists are null until set, not empty.
     */
    private List<String> tags;
    private List<String> interest;
    /**
     * This is null until set, so callers must check it before reading the voice URL.
     */
    private VoiceDescInfoBean voiceDescInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getStature() {
        return stature;
    }

    public void setStature(int stature) {
        this.stature = stature;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public int getEducation() {
        return education;
    }

    public void setEducation(int education) {
        this.education = education;
    }

    public int getIncome() {
        return income;
    }

    public void setIncome(int income) {
        this.income = income;
    }

    public int getMarriage() {
        return marriage;
    }

    public void setMarriage(int marriage) {
        this.marriage = marriage;
    }

    public String getJobDesc() {
        return jobDesc;
    }

    public void setJobDesc(String jobDesc) {
        this.jobDesc = jobDesc;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public List<String> getInterest() {
        return interest;
    }

    public void setInterest(List<String> interest) {
        this.interest = interest;
    }

    public VoiceDescInfoBean getVoiceDescInfo() {
        return voiceDescInfo;
    }

    public void setVoiceDescInfo(VoiceDescInfoBean voiceDescInfo) {
        this.voiceDescInfo = voiceDescInfo;
    }

    /**
     * Unlike EditAccostAudioInfo, size and dur here are Strings, so the two types are not
     * interchangeable without parsing.
     */
    public static class VoiceDescInfoBean {
        private String dur;
        private String ext;
        private String md5;
        private String size;
        private String url;

        public String getDur() {
            return dur;
        }

        public void setDur(String dur) {
            this.dur = dur;
        }

        public String getExt() {
            return ext;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public String getMd5() {
            return md5;
        }

        public void setMd5(String md5) {
            this.md5 = md5;
        }

        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
