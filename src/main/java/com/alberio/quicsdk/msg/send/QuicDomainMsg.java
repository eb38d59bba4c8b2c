/*
 * Builds a pretty-printed JSON command that lists domains for the kit. The public constructor
 * turns each input string into a child instance that holds only its domain. toKitMsg wraps the
 * child array in KitMsgData under domainIp, inside a QuicKitMsgContainer.
 */
package com.alberio.quicsdk.msg.send;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.msg.QuicKitMsgContainer;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class QuicDomainMsg implements QuicKitMsg{

    public String domain = "";
    public String ip;

    /**
     * Children made by the public constructor; left null when the input array is empty, so
     * domainIp is then null as well.
     */
    QuicDomainMsg[] domainMsgs;

    /**
     * domains must not be null, because its length is read first; the outer instance's own domain
     * and ip are not filled from the input.
     */
    public QuicDomainMsg(String[] domains){
        if(domains.length>0) {
            domainMsgs = new QuicDomainMsg[domains.length];
            for (int i=0; i<domains.length; i++) {
                domainMsgs[i] = new QuicDomainMsg();
                domainMsgs[i].domain = domains[i];
            }
        }
    }
    private QuicDomainMsg(){}

    @Override
    public String toKitMsg() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(new QuicKitMsgContainer(new KitMsgData(domainMsgs)));
    }

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public static class KitMsgData{
        public KitMsgData(QuicDomainMsg msg){
            domainIp = new QuicDomainMsg[]{msg};
        }

        public KitMsgData(QuicDomainMsg[] msg){
            domainIp = msg;
        }

        QuicDomainMsg[] domainIp;
    }
}
