package cn.sylarel.ai.model.result;

import java.io.Serializable;

public class DoodleImageResult implements Serializable {
}
