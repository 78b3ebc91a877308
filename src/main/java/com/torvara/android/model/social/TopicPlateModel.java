/*
 * Wraps a list of TopicPlate entries with a total count, on top of BaseLayer.
 */
package com.torvara.android.model.social;

import java.util.List;

import unnamed.BaseLayer;

public class TopicPlateModel extends BaseLayer{
    private List<TopicPlate> topicPlateList;
    private int total;

    /**
     * Stores the list reference and total as given; total is not checked against the list size.
     */
    public TopicPlateModel(int total,List<TopicPlate> topicPlateList) {
        this.total = total;
        this.topicPlateList = topicPlateList;
    }

    /**
     * Leaves the list null and total 0 until the setters run.
     */
    public TopicPlateModel() {
    }

    public List<TopicPlate> getTopicPlateList() {
        return topicPlateList;
    }

    public int getTotal() {
        return total;
    }

    public void setTopicPlateList(List<TopicPlate> topicPlateList) {
        this.topicPlateList = topicPlateList;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
