/*
 * A page of orders nested under rows.order; max_page, total_rows and cur_page are bound as text
 * but have no getters here.
 */
package com.brarevo.course.model.order;

import java.util.List;

public class V2OrderRows {


    private OrderRows rows;
    private String max_page;
    private String total_rows;
    private String cur_page;

    public OrderRows getRows() {
        return rows;
    }

    public class OrderRows {
        private List<OrderModel> order;

        public List<OrderModel> getOrder() {
            return order;
        }
    }
}
