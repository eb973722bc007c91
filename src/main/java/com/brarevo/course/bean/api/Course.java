/*
 * Course-detail response model. Course carries one share flag and, through its ResultData type
 * argument, a DataBean payload. DataBean holds a course's catalogue data, price, counters and
 * audit fields, plus a three-level contents tree: ContentsBean, then ChildrenBeanX, then
 * ChildrenBean. Every class offers only getters, and no constructor or setter here assigns a
 * field, so all values are filled by code outside these classes. Wherever nothing has been set,
 * lists and String or Object fields read null, and int or boolean fields read 0 or false.
 */
package com.brarevo.course.bean.api;

import com.daldeto.common.model.ResultData;

import java.io.Serializable;
import java.util.List;

/**
 * ResultData is parameterised with the nested DataBean, which makes DataBean the payload type of
 * this response.
 */
public class Course extends ResultData<Course.DataBean> {

    /**
     * This flag is kept on the outer response rather than in DataBean, so it is read from the
     * Course object itself; it is false when never set.
     */
    private boolean is_show_share;

    public boolean is_show_share() {
        return is_show_share;
    }

    /**
     * DataBean is Serializable, and so are all three nested content classes, so a filled contents
     * list can be serialized along with it. Any new nested type, and any runtime value stored in
     * the Object fields, must also be serializable, or serialization fails.
     */
    public static class DataBean implements Serializable {

        private int total_join;
        private String type;
        private int good;
        private String last_content_id;
        /**
         * This is held as a String here, while the chapter and lesson classes below keep their own
         * is_free as a boolean, so the two levels cannot be compared directly.
         */
        private String is_free;
        /**
         * Object-typed fields like this one keep whatever value was assigned to them, so callers
         * must check the runtime type before casting.
         */
        private Object delete_by;
        private String img_ids;
        private String create_by;
        private String bigImg;
        private String product_type;
        private String create_at;
        private String last_content;
        private String id;
        private String remark;
        /**
         * The price is a String while original_price is an untyped Object, so any arithmetic needs
         * parsing and a type check first.
         */
        private String price;
        private String object_type;
        private boolean can_learn;
        private Object delete_at;
        private String lessoncategory_id;
        private String update_by;
        private String name;
        private Object packages;
        private String status;
        private int seq;
        private Object original_price;
        private String update_at;
        private int total_view;
        private boolean add_like;
        private String img;
        private String author;
        private String feature;
        private Object video;
        private int hot;
        private boolean is_paid;
        private String try_contents;
        private int total_like;
        private String time_arrange;
        private String suit_to;
        /**
         * This is the top of the contents tree. It is null when nothing was set, so check it
         * before iterating.
         */
        private List<ContentsBean> contents;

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

        public String getImg() {
            return img;
        }

        public String getImg_ids() {
            return img_ids;
        }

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

        public String getObject_type() {
            return object_type;
        }

        public String getProduct_type() {
            return product_type;
        }

        public Object getPackages() {
            return packages;
        }

        public String getTry_contents() {
            return try_contents;
        }

        public Object getOriginal_price() {
            return original_price;
        }

        public boolean is_paid() {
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
         * Returns the field itself, not a copy, so changes made to the returned list show up in
         * this bean.
         */
        public List<ContentsBean> getContents() {
            return contents;
        }



        /**
         * First level of the tree: an id, a name and a list of child entries, which may be null.
         */
        public static class ContentsBean implements Serializable {

            private String id;
            private String name;
            private List<ChildrenBeanX> children;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<ChildrenBeanX> getChildren() {
                return children;
            }

            /**
             * Second level: each entry refers to a lesson through lesson_id, has its own boolean
             * is_free flag, and holds a further children list.
             */
            public static class ChildrenBeanX implements Serializable {

                private String id;
                private String lesson_id;
                private String short_name;
                private String name;
                private String type;
                private boolean is_free;
                private List<ChildrenBean> children;

                public String getId() {
                    return id;
                }

                public String getLesson_id() {
                    return lesson_id;
                }

                public String getName() {
                    return name;
                }

                public String getShort_name() {
                    return short_name;
                }

                public String getType() {
                    return type;
                }

                public boolean is_free() {
                    return is_free;
                }

                public List<ChildrenBean> getChildren() {
                    return children;
                }

                /**
                 * Leaf level: adds parentId and duration to the second-level fields and has no
                 * children list, so the tree stops here at depth three.
                 */
                public static class ChildrenBean implements Serializable {

                    private String id;
                    private String lesson_id;
                    private String short_name;
                    private String name;
                    private String type;
                    private String parentId;
                    private boolean is_free;
                    private int duration;

                    public String getId() {
                        return id;
                    }

                    public String getLesson_id() {
                        return lesson_id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getShort_name() {
                        return short_name;
                    }

                    public String getType() {
                        return type;
                    }

                    public boolean is_free() {
                        return is_free;
                    }

                    public int getDuration() {
                        return duration;
                    }

                    public String getParentId() {
                        return parentId;
                    }
                }
            }
        }
    }


}
