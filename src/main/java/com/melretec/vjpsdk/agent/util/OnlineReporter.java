/*
 * Sends online-time event "102" through ApiClient on two java.util.Timer threads. A short report
 * timer fires at 10 s and 30 s, then cancels itself. A heartbeat timer fires every 60 s until
 * stop() is called. Both tasks write the shared static onlineValue and their own tick counters.
 * Role data is captured once when start() runs, so a later role change is only reported after
 * start() is called again. stop() cancels everything and resets the counters so the next start()
 * begins from the first tick.
 */
package com.melretec.vjpsdk.agent.util;

import com.melretec.vjpsdk.agent.model.FyjpRoleInfo;
import com.melretec.vjpsdk.agent.network.ApiClient;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 在线时长自动上报工具类
 *
 * 该类负责在玩家在线时自动发送在线上报事件，并维护相关定时器
 * 实现方式：使用两个定时器，一个用于频繁上报（每20秒），一个用于长周期心跳（每60秒）
 */
public final class OnlineReporter {

    /**
     * 在线上报定时器
     * 用于频繁上报用户在线状态
     */
    private static Timer reportTimer;

    /**
     * 心跳定时器
     * 用于长时间间隔的在线上报
     */
    private static Timer heartbeatTimer;

    /**
     * 在线上报定时任务
     * 包含具体的上报逻辑
     */
    private static TimerTask reportTask;

    /**
     * 心跳定时任务
     * 包含具体的心跳上报逻辑
     */
    private static TimerTask heartbeatTask;

    /**
     * 在线值
     * 作为在线时长上报的值
     */
    private static int onlineValue = 10;

    /**
     * 上报定时任务已执行的次数
     */
    private static int reportTicks = 0;

    /**
     * 心跳定时任务已执行的次数
     */
    private static int heartbeatTicks = 0;

    /**
     * 开始在线上报
     *
     * 创建并启动两个定时器来管理在线状态上报：
     * 1. 报告定时器：每20秒执行一次上报
     * 2. 心跳定时器：每60秒执行一次心跳上报
     *
     * 定时器会根据上报和心跳的次数逐步增加在线值，报告定时器执行两次后停止
     * 上报内容包括：在线时长、设备信息、渠道信息、区服信息、角色信息
     */
    public static void start() {
        // 停止之前的定时任务
        stop();

        // 创建定时器实例
        if (reportTimer == null) {
            // stop() has just nulled both timer fields, so a fresh Timer and thread are created on
            // every start().
            reportTimer = new Timer();
        }
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();
        }

        // 获取当前角色信息，用于关联上报数据
        final FyjpRoleInfo roleInfo = AccountStore.getRoleInfo();
        // The task stops its own timer, not whatever the shared field holds when it runs.
        final Timer timer = reportTimer;

        // 设置报告定时任务：每20秒执行一次
        reportTask = new TimerTask() {
            @Override
            public void run() {
                // 递增报告次数统计
                ++reportTicks;

                // 根据上报次数设置在线值
                if (reportTicks == 1) {
                    onlineValue = 10; // 第一次上报设置为10
                }
                if (reportTicks > 1) {
                    onlineValue = 20; // 第二次及之后的上报设置为20
                }

                // 准备上报数据
                HashMap<String, String> m = new HashMap<>();
                // onlineValue is shared with the heartbeat task, but each task sets it just before
                // reading it in its own run.
                m.put("online", String.valueOf(onlineValue)); // 在线时长信息

                // 添加Appsflyer追踪数据
                m.put("Appsflyer_DeviceId", "");
                m.put("Appsflyer_channel", "");

                // 添加用户关联信息（区服ID和角色ID）
                if (roleInfo != null) {
                    m.put("server_id", roleInfo.serverId);
                    m.put("role_id", roleInfo.roleId);
                } else {
                    m.put("server_id", "");
                    m.put("role_id", "");
                }

                // 发送在线状态上报事件
                ApiClient.getInstance().reportEvent("102", m);

                // 如果达到上报次数限制，停止定时器
                if (reportTicks >= 2) {
                    // After the second run, at 30 s, the report timer is cancelled, so no further
                    // 20-second reports follow.
                    timer.cancel();
                }
            }
        };

        // 设置心跳定时任务：每60秒执行一次
        heartbeatTask = new TimerTask() {
            @Override
            public void run() {
                // 递增心跳次数统计
                ++heartbeatTicks;

                // 根据心跳次数设置在线值
                if (heartbeatTicks == 1) {
                    // Heartbeat tick 1 (at 60 s) reports 30, and every later tick (120 s, 180 s,
                    // …) reports 60.
                    onlineValue = 30; // 第一次心跳设置为30
                }
                if (heartbeatTicks > 1) {
                    onlineValue = 60; // 第二次及之后的心跳设置为60
                }

                // 准备心跳上报数据
                HashMap<String, String> m = new HashMap<>();
                m.put("online", String.valueOf(onlineValue)); // 在线时长信息

                // 添加Appsflyer追踪数据
                m.put("Appsflyer_DeviceId", "");
                m.put("Appsflyer_channel", "");

                // 添加用户关联信息（区服ID和角色ID）
                if (roleInfo != null) {
                    m.put("server_id", roleInfo.serverId);
                    m.put("role_id", roleInfo.roleId);
                } else {
                    m.put("server_id", "");
                    m.put("role_id", "");
                }

                // 发送心跳在线状态事件
                ApiClient.getInstance().reportEvent("102", m);
            }
        };

        // 启动定时任务（延迟10秒开始，每20秒执行一次）
        reportTimer.schedule(reportTask, 10 * 1000, 20 * 1000);

        // 启动定时任务（延迟1分钟开始，每60秒执行一次）
        heartbeatTimer.schedule(heartbeatTask, 1 * 60 * 1000, 1 * 60 * 1000);
    }

    /**
     * 停止在线上报
     *
     * 取消所有定时器和定时任务，重置所有状态变量
     */
    public static void stop() {
        // 停止报告定时器
        if (null != reportTimer) {
            reportTimer.cancel();
            reportTimer = null;
        }
        if (reportTask != null) {
            reportTask.cancel();
            reportTimer = null;
        }

        // 停止心跳定时器
        if (null != heartbeatTimer) {
            heartbeatTimer.cancel();
            heartbeatTimer = null;
        }
        if (heartbeatTask != null) {
            heartbeatTask.cancel();
            heartbeatTask = null;
        }

        // 重置状态变量
        onlineValue = 10;
        // Counters return to zero so the next start() again reports 10/20 and 30/60 from its first
        // tick.
        reportTicks = 0;
        heartbeatTicks = 0;
    }
}
