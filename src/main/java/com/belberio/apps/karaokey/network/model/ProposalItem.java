package com.belberio.apps.karaokey.network.model;
public class ProposalItem {}
