/*
 * Holds one course record as plain private fields with getters and setters and no validation;
 * activity_price has a getter but no setter. It is Serializable with no declared serialVersionUID,
 * so the JVM derives one from the class's fields. Adding, removing or renaming any field changes
 * that value, and older serialized copies then fail to deserialize. Field names keep their
 * underscores and must stay as they are for anything that maps data onto them by name.
 */
package com.brarevo.course.model.content;

import java.io.Serializable;

public class CourseModel implements Serializable {

    /**
     * Like the other *_id fields, the id is a string. It is compared as text, and a missing value
     * is null rather than zero.
     */
    private String id;
    private String lessoncategory_id;
    private String name;
    private String author;
    private String time_arrange;
    private String feature;
    private String suit_to;
    private String status;
    /**
     * Prices are plain strings and are not parsed here. Code that needs numbers from price,
     * original_price or activity_price must parse them itself and handle null or malformed text.
     */
    private String price;
    private String progress;
    private String img;
    private String img_ids;
    /**
     * Int fields default to 0 when never set, so 0 cannot be told apart from a missing value. The
     * same holds for the counters, seq, good, hot and pay_status below.
     */
    private int learn_days;
    /**
     * Declared as Object, like delete_at, delete_by, tag, packages and the other Object fields, so
     * any value is accepted. That value must itself be Serializable at runtime, or serializing the
     * whole model throws NotSerializableException.
     */
    private Object video;
    private String is_free;
    private String remark;
    /**
     * The total_* and base_* fields are separate int counters; nothing in this class adds them
     * together or keeps them in step.
     */
    private int total_join;
    private int total_like;
    private int total_view;
    private int seq;
    private String create_at;
    private String create_by;
    private String update_at;
    private String update_by;
    private Object delete_at;
    private Object delete_by;
    private String type;
    private int good;
    private int hot;
    private String product_type;
    private String try_contents;
    private String original_price;
    private String notice;
    private String is_need_remark;
    private String is_show_pc;
    private String is_show_ios;
    private String is_show_android;
    private String is_full;
    private Object share_marketing_id;
    private String remark_ios;
    private String remark_android;
    private String object_type;
    private Object related_lesson_id;
    private String is_allow_coupon;
    private String is_allow_point;
    private int base_join;
    private int base_like;
    private int base_view;
    private Object featured_videos;
    private Object tag;
    private String short_name;
    private String lesson_shareparam_id;
    private String pay_shareparam_id;
    private String learn_shareparam_id;
    private String share_h5_desc;
    private String share_h5_img;
    private Object lesson_service;
    private String is_in_app;
    private Object packages;
    /**
     * Primitive booleans default to false, so an unset is_paid, can_learn or add_like reads as
     * false. Their getters carry the is prefix twice, as in isIs_paid.
     */
    private boolean is_paid;
    private boolean can_learn;
    private String bigImg;
    private String last_content_id;
    private String last_content;
    private boolean add_like;

    /**
     * pay_status is an int, while the is_* fields other than is_paid are strings; no value of
     * either kind is checked here.
     */
    private int pay_status;

    /**
     * Has no setter in this class, so only code that writes the field directly, such as Java
     * deserialization, can fill it.
     */
    private String activity_price;

    public String getId() {
        return id;
    }

    public String getLessoncategory_id() {
        return lessoncategory_id;
    }

    public String getName() {
        return name;
    }

    public String getAuthor() {
        return author;
    }

    public String getTime_arrange() {
        return time_arrange;
    }

    public String getFeature() {
        return feature;
    }

    public String getSuit_to() {
        return suit_to;
    }

    public String getStatus() {
        return status;
    }

    public String getPrice() {
        return price;
    }

    public String getProgress() {
        return progress;
    }

    public String getImg() {
        return img;
    }

    public String getImg_ids() {
        return img_ids;
    }

    public int getLearn_days() {
        return learn_days;
    }

    /**
     * Returns the stored object as is, so callers must check its runtime type before casting.
     */
    public Object getVideo() {
        return video;
    }

    public String getIs_free() {
        return is_free;
    }

    public String getRemark() {
        return remark;
    }

    public int getTotal_join() {
        return total_join;
    }

    public int getTotal_like() {
        return total_like;
    }

    public int getTotal_view() {
        return total_view;
    }

    public int getSeq() {
        return seq;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getCreate_by() {
        return create_by;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getUpdate_by() {
        return update_by;
    }

    /**
     * Object-typed like video, so a missing value comes back as null and callers must check the
     * type before using it.
     */
    public Object getDelete_at() {
        return delete_at;
    }

    public Object getDelete_by() {
        return delete_by;
    }

    public String getType() {
        return type;
    }

    public int getGood() {
        return good;
    }

    public int getHot() {
        return hot;
    }

    public String getProduct_type() {
        return product_type;
    }

    public String getTry_contents() {
        return try_contents;
    }

    public String getOriginal_price() {
        return original_price;
    }

    public String getNotice() {
        return notice;
    }

    public String getIs_need_remark() {
        return is_need_remark;
    }

    public String getIs_show_pc() {
        return is_show_pc;
    }

    public String getIs_show_ios() {
        return is_show_ios;
    }

    public String getIs_show_android() {
        return is_show_android;
    }

    public String getIs_full() {
        return is_full;
    }

    public Object getShare_marketing_id() {
        return share_marketing_id;
    }

    public String getRemark_ios() {
        return remark_ios;
    }

    public String getRemark_android() {
        return remark_android;
    }

    public String getObject_type() {
        return object_type;
    }

    public Object getRelated_lesson_id() {
        return related_lesson_id;
    }

    public String getIs_allow_coupon() {
        return is_allow_coupon;
    }

    public String getIs_allow_point() {
        return is_allow_point;
    }

    public int getBase_join() {
        return base_join;
    }

    public int getBase_like() {
        return base_like;
    }

    public int getBase_view() {
        return base_view;
    }

    public Object getFeatured_videos() {
        return featured_videos;
    }

    public Object getTag() {
        return tag;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getLesson_shareparam_id() {
        return lesson_shareparam_id;
    }

    public String getPay_shareparam_id() {
        return pay_shareparam_id;
    }

    public String getLearn_shareparam_id() {
        return learn_shareparam_id;
    }

    public String getShare_h5_desc() {
        return share_h5_desc;
    }

    public String getShare_h5_img() {
        return share_h5_img;
    }

    public Object getLesson_service() {
        return lesson_service;
    }

    public String getIs_in_app() {
        return is_in_app;
    }

    public Object getPackages() {
        return packages;
    }

    /**
     * Returns the flag exactly as stored; pay_status and can_learn are not consulted.
     */
    public boolean isIs_paid() {
        return is_paid;
    }

    public boolean isCan_learn() {
        return can_learn;
    }

    public String getBigImg() {
        return bigImg;
    }

    public String getLast_content_id() {
        return last_content_id;
    }

    public String getLast_content() {
        return last_content;
    }

    public boolean isAdd_like() {
        return add_like;
    }

    /**
     * Returns 0 when the field was never set.
     */
    public int getPay_status() {
        return pay_status;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLessoncategory_id(String lessoncategory_id) {
        this.lessoncategory_id = lessoncategory_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setTime_arrange(String time_arrange) {
        this.time_arrange = time_arrange;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public void setSuit_to(String suit_to) {
        this.suit_to = suit_to;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImg_ids(String img_ids) {
        this.img_ids = img_ids;
    }

    public void setLearn_days(int learn_days) {
        this.learn_days = learn_days;
    }

    /**
     * Stores the reference without copying, so later changes to a mutable object are visible
     * through this model.
     */
    public void setVideo(Object video) {
        this.video = video;
    }

    public void setIs_free(String is_free) {
        this.is_free = is_free;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTotal_join(int total_join) {
        this.total_join = total_join;
    }

    public void setTotal_like(int total_like) {
        this.total_like = total_like;
    }

    public void setTotal_view(int total_view) {
        this.total_view = total_view;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setCreate_by(String create_by) {
        this.create_by = create_by;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setUpdate_by(String update_by) {
        this.update_by = update_by;
    }

    public void setDelete_at(Object delete_at) {
        this.delete_at = delete_at;
    }

    public void setDelete_by(Object delete_by) {
        this.delete_by = delete_by;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }

    public void setProduct_type(String product_type) {
        this.product_type = product_type;
    }

    public void setTry_contents(String try_contents) {
        this.try_contents = try_contents;
    }

    public void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setIs_need_remark(String is_need_remark) {
        this.is_need_remark = is_need_remark;
    }

    public void setIs_show_pc(String is_show_pc) {
        this.is_show_pc = is_show_pc;
    }

    public void setIs_show_ios(String is_show_ios) {
        this.is_show_ios = is_show_ios;
    }

    public void setIs_show_android(String is_show_android) {
        this.is_show_android = is_show_android;
    }

    public void setIs_full(String is_full) {
        this.is_full = is_full;
    }

    public void setShare_marketing_id(Object share_marketing_id) {
        this.share_marketing_id = share_marketing_id;
    }

    public void setRemark_ios(String remark_ios) {
        this.remark_ios = remark_ios;
    }

    public void setRemark_android(String remark_android) {
        this.remark_android = remark_android;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public void setRelated_lesson_id(Object related_lesson_id) {
        this.related_lesson_id = related_lesson_id;
    }

    public void setIs_allow_coupon(String is_allow_coupon) {
        this.is_allow_coupon = is_allow_coupon;
    }

    public void setIs_allow_point(String is_allow_point) {
        this.is_allow_point = is_allow_point;
    }

    public void setBase_join(int base_join) {
        this.base_join = base_join;
    }

    public void setBase_like(int base_like) {
        this.base_like = base_like;
    }

    public void setBase_view(int base_view) {
        this.base_view = base_view;
    }

    public void setFeatured_videos(Object featured_videos) {
        this.featured_videos = featured_videos;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setLesson_shareparam_id(String lesson_shareparam_id) {
        this.lesson_shareparam_id = lesson_shareparam_id;
    }

    public void setPay_shareparam_id(String pay_shareparam_id) {
        this.pay_shareparam_id = pay_shareparam_id;
    }

    public void setLearn_shareparam_id(String learn_shareparam_id) {
        this.learn_shareparam_id = learn_shareparam_id;
    }

    public void setShare_h5_desc(String share_h5_desc) {
        this.share_h5_desc = share_h5_desc;
    }

    public void setShare_h5_img(String share_h5_img) {
        this.share_h5_img = share_h5_img;
    }

    public void setLesson_service(Object lesson_service) {
        this.lesson_service = lesson_service;
    }

    public void setIs_in_app(String is_in_app) {
        this.is_in_app = is_in_app;
    }

    public void setPackages(Object packages) {
        this.packages = packages;
    }

    /**
     * Updates only is_paid; pay_status and can_learn keep their values, and callers must change
     * them separately if needed.
     */
    public void setIs_paid(boolean is_paid) {
        this.is_paid = is_paid;
    }

    public void setCan_learn(boolean can_learn) {
        this.can_learn = can_learn;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public void setLast_content_id(String last_content_id) {
        this.last_content_id = last_content_id;
    }

    public void setLast_content(String last_content) {
        this.last_content = last_content;
    }

    public void setAdd_like(boolean add_like) {
        this.add_like = add_like;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    /**
     * Null until some code writes the field directly, since this class offers no matching setter.
     */
    public String getActivity_price() {
        return activity_price;
    }


    /**
     * Its position after the methods does not matter for access, but like every field it is part
     * of the derived serialVersionUID.
     */
    private String currency;

    public String getCurrency() {
        return currency;
    }

    /**
     * Accepts any string, including null; no format or code list is checked.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
