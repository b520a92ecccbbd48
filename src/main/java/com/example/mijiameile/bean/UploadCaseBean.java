/*
 * Holds a list of UploadCase entries, each pairing a caseImage string with a caseText string.
 * Unlike the other beans here, it extends no base type.
 */
package com.example.mijiameile.bean;

import java.util.List;

/**
 * 获取上传案例资料的bean
 */

public class UploadCaseBean {

    /**
     * Null until set; returned by reference.
     */
    private List<UploadCase> uploadCase;

    public List<UploadCase> getUploadCase() {
        return uploadCase;
    }

    public void setUploadCase(List<UploadCase> uploadCase) {
        this.uploadCase = uploadCase;
    }

    /**
     * Not static, so direct construction needs an enclosing UploadCaseBean instance.
     */
    public class UploadCase {
        private String caseImage;
        private String caseText;

        public String getCaseImage() {
            return caseImage;
        }

        public void setCaseImage(String caseImage) {
            this.caseImage = caseImage;
        }

        public String getCaseText() {
            return caseText;
        }

        public void setCaseText(String caseText) {
            this.caseText = caseText;
        }
    }
}
