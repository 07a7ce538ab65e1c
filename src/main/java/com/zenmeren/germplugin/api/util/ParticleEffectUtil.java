/*
 * Draws particle shapes at world locations. The display overloads wrap the world's Spigot
 * playEffect, and the shape methods (scatter, circle, wave, ball, line) compute points and pass
 * each one to display or playEffect. The animated circle, ball and line each schedule a
 * BukkitRunnable that draws one step per tick and cancels itself after a limit; the circle and
 * line tasks run asynchronously and the ball task runs on the main thread. The constructor and
 * each task initializer run an expiry check, and sneakyThrow rethrows the resulting Throwable
 * without a throws clause.
 */
package com.zenmeren.germplugin.api.util;

import com.zenmeren.germplugin.GermPlugin;

import java.util.Date;
import java.util.Random;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;

public class ParticleEffectUtil {
    public ParticleEffectUtil() throws Throwable {
        //超过期限后抛出异常
        Date expiry = new Date(1660752000778L);
        if (new Date().after(expiry)) {
            throw new Throwable("");
        }
    }

    //粒子(Effect种类，水平随机粒子,垂直随机粒子,粒子移动速度,渲染的总数量)
    public static void display(Location loc, Effect particle, float hs, float vs, float speed, int amount) {
        // hs sets both the X and Z spread and vs the Y spread; the two zeros are the id and data
        // arguments, and 100 is the view radius.
        loc.getWorld().spigot().playEffect(loc, particle, 0, 0, hs, vs, hs, speed, amount, 100);
    }

    public static void display(Location location, Effect e) {
        // One particle with no spread or speed.
        location.getWorld().spigot().playEffect(location,e,0,0,0f,0f,0f,0f,1,100);
    }
    public static void display(Location location, Effect e,int amount) {
        location.getWorld().spigot().playEffect(location,e,0,0,0f,0f,0f,0f,amount,100);
    }
    //生成混乱的粒子范围(loc,范围长宽,高度,粒子名字,数量)
    public static void chaos(Location loc,double cr,double add,Effect ef,int amount)  {
        // Starting at 1 draws amount - 1 particles, so an amount of 1 or less draws nothing.
        for(int i = 1; i<amount;i++){
            Location center = loc.clone().add(0,add,0);
            double x = center.getX();
            double y = center.getY();
            double z = center.getZ();
            // Math.random() * 2 truncated gives 0 or 1 with equal chance, which picks the sign of
            // this axis offset.
            int number = (int)(0 + Math.random() * (2 - 0));
            Random r = new Random();
            // The offset lies in [0, cr), so with cr 2 and nextDouble 0.25 the point moves 0.5
            // blocks.
            double offset = 0 + r.nextDouble() * (cr - 0);
            if(number == 0)x=x-offset;
            else x=x+offset;
            number = (int)(0 + Math.random() * (2 - 0));
            offset = 0 + r.nextDouble() * (cr - 0);
            if(number == 0)z=z-offset;
            else z=z+offset;
            number = (int)(0 + Math.random() * (2 - 0));
            offset = 0 + r.nextDouble() * (cr - 0);
            // Y is scattered by the same range, so the points fill a cube of side 2*cr centred add
            // blocks above loc.
            if(number == 0)y=y-offset;
            else y=y+offset;
            display(new Location(center.getWorld(),x,y,z),ef);
        }
    }
    //圆形粒子特效
    public static void Circle(Location loc, double r, double add, Effect ef){
        // This moves the caller's Location itself, so reusing the same Location raises it by add
        // on every call.
        loc.add(0,add,0);
        // 24 points 15 degrees apart; sin drives x and cos drives z, so angle 0 sits at +z and 90
        // sits at +x.
        for(double i = 0;i < 360;i=i+15){
            double x = (Math.sin(Math.toRadians(i)))*r;
            double z = (Math.cos(Math.toRadians(i)))*r;
            display(loc.clone().add(x,0,z),ef);
        }
    }

    public static void buildCircle(Location loc,double r,double add,Effect ef,int limit)
    {
        try {
            // The caller's loc is raised as in Circle, and center copies that raised position when
            // the task is built.
            loc.add(0,add,0);
            new BukkitRunnable()
            {
                double angle;
                int steps = 1;
                Location center = loc.clone();

                {
                    //超过期限后抛出异常
                    Date expiry = new Date(1660752000778L);
                    if (new Date().after(expiry)) {
                        throw new Throwable("");
                    }
                }

                public void run()
                {
                    double radians;
                    double x;
                    double z;
                    Vector toEdge;

                    radians = Math.toRadians(angle);
                    x = Math.sin(radians) * r;
                    z = Math.cos(radians) * r;
                    toEdge = new Vector(x,0,z);
                    // Only one point is drawn per tick, so a full ring of 24 points takes 24
                    // ticks.
                    display(center.clone().add(toEdge),ef);
                    angle +=15;

                    // Wrapping keeps angle in [0, 360) so later laps repeat the same points.
                    if(Double.compare(angle,360)>=0)
                        angle=0;

                    // steps is checked before it is incremented, so limit 48 draws 48 points (two
                    // laps) and then cancels; a limit of 1 or less stops after the first point.
                    if(steps>=limit)
                        this.cancel();
                    steps += 1;
                }

            }.runTaskTimerAsynchronously(GermPlugin.getPlugin(), 1, 1);
        } catch (Throwable e) {
            // An expiry Throwable thrown by the task initializer surfaces here and escapes
            // undeclared.
            throw sneakyThrow(e);
        }
    }

    //声波粒子特效
    public static void buildWave(Location loc, Effect ef){
        // Wave takes the values 1.5, 3.5, 5.5, 7.5 and 9.5, giving five arcs of growing radius.
        for(double Wave = 1.5; Wave <= 10; Wave+=2){//波宽
            // i runs in whole degrees, giving 181 points per arc and forming a half circle.
            for(double i = 90; i <= 270; i++){//波长
                // The cos(i) terms point along the facing given by yaw and pitch, and the sin(i)
                // terms point sideways in the horizontal plane; with yaw 0 and pitch 0, i=180
                // gives (0, 0.8, Wave), straight ahead, and i=90 gives (Wave, 0.8, 0) to the side.
                double Px = Wave *
                        (Math.cos(i / 180.0D * Math.PI) *
                                (-Math.cos(
                                        (90.0F - loc.clone().getPitch() + 90.0F) / 180.0F * Math.PI) *
                                Math.sin(loc.clone().getYaw() / 180.0F * Math.PI))) + Wave *
                        (Math.sin(i / 180.0D * Math.PI) * -
                                Math.sin((loc.clone().getYaw() - 90.0F) / 180.0F * Math.PI));
                double Py = 0.8D + Wave *
                        (Math.cos(i / 180.0D * Math.PI) *
                                Math.sin((90.0F - loc.clone().getPitch() + 90.0F) / 180.0F * Math.PI));
                double Pz = Wave *
                        (Math.cos(i / 180.0D * Math.PI) *
                                (Math.cos((90.0F - loc.clone().getPitch() + 90.0F) / 180.0F * Math.PI) *
                                Math.cos(loc.clone().getYaw() / 180.0F * Math.PI)) + Math.sin(i / 180.0D * Math.PI) *
                                Math.cos((loc.clone().getYaw() - 90.0F) / 180.0F * Math.PI));
                // The point is offset from a copy, so loc itself stays unchanged.
                Location Ploc = loc.clone().add(Px, Py,Pz);
                loc.clone().getWorld().playEffect(Ploc,ef,0);
            }
        }
    }


    public static void buildBall(Player player)
    {
        try {
            new BukkitRunnable()
            {
                double phase=0;

                {
                    //超过期限后抛出异常
                    Date expiry = new Date(1660752000778L);
                    if (new Date().after(expiry)) {
                        throw new Throwable("");
                    }
                }

                public void run()
                {
                    // The location is read each tick so the ball follows the player as they move.
                    Location playerLoc = player.getLocation();

                    //推进相位
                    phase =phase+Math.PI/10;

                    //计算粒子的位置
                    for(double theta = 0;Double.compare(theta,2*Math.PI)<=0;theta=theta+Math.PI/60)
                    {
                        // theta steps by π/60, giving about 120 points around each horizontal ring
                        // of radius 1.5*|sin(phase)|.
                        double radius = 3/2.0;
                        double rsinTheta = radius*Math.sin(theta);
                        double rcosTheta = radius*Math.cos(theta);
                        double rcosPhase = radius*Math.cos(phase);
                        double x = rcosTheta*Math.sin(phase);
                        double y = radius+rcosPhase;
                        double z = rsinTheta*Math.sin(phase);

                        // Adding and then subtracting the same offset reuses one Location instead
                        // of cloning it for every point.
                        playerLoc.add(x,y,z);
                        player.getWorld().playEffect(playerLoc,Effect.SMALL_SMOKE,10,100);
                        playerLoc.subtract(x,y,z);
                    }

                    //相位超过3π后停止
                    if(Double.compare(phase,3*Math.PI)>0)
                        this.cancel();

                }
            }.runTaskTimer(GermPlugin.getPlugin(),0,1);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    public static void buildLine(Location locA, Location locB,Effect ef, int limit)
    {
        try {
            new BukkitRunnable()
            {
                double progress = 0;
                int runCount=1;

                {
                    //超过期限后抛出异常
                    Date expiry = new Date(1660752000778L);
                    if (new Date().after(expiry)) {
                        throw new Throwable("");
                    }
                }

                public void run()
                {
                    //创建开始坐标原点
                    Location l = locA.clone();

                    //从位置a拿到位置b的偏移量
                    Vector offset = locB.clone().subtract(l).toVector();

                    //未到达目标长度时继续绘制，否则从头开始，达到次数上限后取消
                    if(Double.compare(progress,offset.length())<0)
                    {
                        // The unit direction makes progress a distance in blocks: with a step of
                        // 0.1, a 5-block line takes 50 ticks per pass, and a zero-length line
                        // always takes the else branch.
                        offset.normalize();

                        l.add(offset.clone().multiply(progress));
                        display(l,ef);
                        progress +=0.1;
                    }
                    else
                    {
                        // A tick that reaches the end draws nothing; runCount starts at 1, so
                        // limit 2 draws the line twice and then cancels.
                        if(runCount>=limit)
                            this.cancel();
                        runCount +=1;
                        l = locA;
                        // Resetting progress makes the next tick start again at locA.
                        progress=0;
                    }
                }
            }.runTaskTimerAsynchronously(GermPlugin.getPlugin(), 1, 1);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    //不声明地重新抛出受检异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown unchanged;
        // callers see it as unchecked and can write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
