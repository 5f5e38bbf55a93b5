/*
 * Gson fills the private fields by matching their names to the JSON keys, so names such as
 * register_person_id must stay exactly as the server sends them; the getters only read. Gson
 * leaves a list null when its key is missing from the response, so check it before iterating.
 */
package com.quavovik.serviceFace.http.entity;

import com.quavovik.serviceFace.http.entity.base.Result;

import java.util.List;

/**
 * 图片 1:N 人脸识别接口的返回实体（Gson 解析）：图片中每张人脸一个 ResultsBean，每个结果带有候选人员列表
 */
public class ImageIdentificationEntity extends Result {

    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public static class ResultsBean {

        private List<CandidatesBean> candidates;

        public List<CandidatesBean> getCandidates() {
            return candidates;
        }

        public static class CandidatesBean {

            private String register_person_id;
            private String name;
            private double confidence;

            public String getRegister_person_id() {
                return register_person_id;
            }

            public String getName() {
                return name;
            }

            public double getConfidence() {
                return confidence;
            }
        }
    }
}
