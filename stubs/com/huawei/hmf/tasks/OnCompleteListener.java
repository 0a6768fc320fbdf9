package com.huawei.hmf.tasks;

/** Stand-in for the Huawei SDK's task listener. */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
