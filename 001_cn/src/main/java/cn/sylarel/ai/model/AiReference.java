package cn.sylarel.ai.model;

import java.io.Serializable;

public class AiReference implements Serializable {
}
