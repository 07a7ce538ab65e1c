/*
 * Combinatorics helpers built on a long factorial: binomial coefficients, their sum over all
 * subset sizes, and enumeration of selections of distinct values from an array. The enumeration is
 * a depth-first search whose current selection lives in a static stack. execDisorderFilter clears
 * that stack before each run, and every call shares it. The constructor throws after a fixed
 * instant, but the static methods do not depend on it.
 */
package com.zenmeren.germplugin.api.util;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.Stack;

/**
 * 排列组合计算工具
 */
public class MathUtil {
    public MathUtil() throws Throwable{
        {
            //日期过滤器：超过该时间点后不再允许创建实例
            Date date = new Date(1660752000778L);
            Date now = new Date();
            //相当于是一个时间戳过滤器
            if (now.after(date)) {
                //抛出异常
                throw new Throwable("");
            }
        }
    }

    /**
     * 计算 C(n,0) + C(n,1) + ... + C(n,n) 之和
     */
    public static int execDisorderSum(int accurate) {
        int sum = 0;
        // n! is computed once, and each inner term divides it by q!(n-q)!. For n=3 that gives
        // 1+3+3+1=8.
        long step = execStep(accurate);//获取accurate全排列
        int q = 0;//当前选取个数
        while (isAtMost(q, accurate)) {
            // The ends q=0 and q=n are counted as 1 directly, without dividing.
            if (isNonZero(q) && !isEqual(q, accurate)){
                sum += step / (execStep(q) * execStep(accurate - q));
            } else {
                //选0个或全选时组合数为1
                sum++;
            }
            q++;
        }
        return sum;
    }

    /**
     * 组合数 C(accurate, filter) = accurate! / (filter! * (accurate - filter)!)
     */
    public static int execDisorder(int filter, int accurate){
        // Relies on long factorials, which fit only up to 20!. The quotient is then narrowed to
        // int.
        return (int) (execStep(accurate)
                /
                (execStep(filter)
                        *
                execStep(accurate - filter)));
    }

    /**
     * 从shu中选出targ个不同的数的所有组合
     */
    public static Set<int[]> execDisorderFilter(int[] shu, int targ){
        Set<int[]> ret = new HashSet<>();
        // Resets the shared selection so values left from an earlier search are not carried over.
        chosen.clear();
        collect(ret, shu, targ,0, 0);
        return ret;
    }

    private static boolean isNonZero(int q) {
        return q != 0;
    }

    private static boolean isAtMost(int q, int accurate) {
        return q <= accurate;
    }

    private static boolean isEqual(int q, int accurate) {
        return q == accurate;
    }
    private static boolean isPositive(int q){
        return q > 0;
    }

    private static boolean isZero(int q){
        return q == 0;
    }

    private static boolean isLess(int q, int length){
        return q < length;
    }

    /**
     * 获取排列（阶乘）
     */
    public static long execStep(int accurate){
        long ret = 1;
        int q = accurate;
        // Non-positive input skips the loop, so 0 and negative arguments both give 1.
        while (isPositive(q)) {
            ret = ret * (q--);
        }
        return ret;
    }

    /**
     * 当前已选出的数
     */
    private static final Stack<Integer> chosen = new Stack<>();

    private static void collect(Set<int[]> ret, int[] shu, int targ, int has, int cur){
        // Records a copy of the stack once targ values are held. The loop below still runs, so the
        // search keeps extending beyond that size without recording more.
        if (isEqual(has, targ)) {
            //已选够targ个数，记录当前组合
            int[] vec = new int[chosen.size()];
            int q = 0;
            while (isLess(q, chosen.size())) {
                vec[q] = chosen.get(q++);
            }
            ret.add(vec);
        }
        for (int j = cur; j < shu.length; j++) {
            // Skips values already on the stack, so each recorded array holds distinct values.
            // Recursing with j rather than j+1 cannot reuse shu[j], because that value is now on
            // the stack.
            if (isZero(chosen.contains(shu[j])? 1:0)) {
                chosen.add(shu[j]);
                collect(ret, shu, targ, has + 1, j);
                // Popping after the call restores the selection before the next j is tried.
                chosen.pop();
            }
        }
    }

}
